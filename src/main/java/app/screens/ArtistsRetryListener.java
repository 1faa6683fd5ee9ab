/*
 * Goes through the owner's loadArtists, so the search subclass retries its search.
 */
package app.screens;

import android.view.View;

/**
 * Retry button of the artist error view: asks for the current page again.
 */
class ArtistsRetryListener implements View.OnClickListener {
    final ArtistsFragment owner;

    ArtistsRetryListener(ArtistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadArtists();
    }
}
