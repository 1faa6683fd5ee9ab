/*
 * Click handler for the song list error view's retry button; it calls the fragment's loadSongs
 * again.
 */
package app.screens;

import android.view.View;

/**
 * Retry button of the song list error view: asks for the current page again.
 */
class SongsByCatRetryClickListener implements View.OnClickListener {
    final SongsByCatFragment owner;

    SongsByCatRetryClickListener(SongsByCatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // page is not changed here, so the same page is asked for again.
        owner.loadSongs();
    }
}
