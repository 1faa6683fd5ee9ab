/*
 * Click handler for the playlist error view's retry button; it calls the fragment's loadPlaylists.
 */
package app.screens;

import android.view.View;

/**
 * Retry button of the playlist error view: requests the list again.
 */
class PlaylistsRetryListener implements View.OnClickListener {
    final PlaylistsFragment owner;

    PlaylistsRetryListener(PlaylistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Offline, this shows the internet error view again instead of starting a request.
        owner.loadPlaylists();
    }
}
