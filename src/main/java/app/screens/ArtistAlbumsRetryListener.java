/*
 * Retry button of the ArtistAlbumsFragment error view; each click runs loadAlbums again for the
 * current page.
 */
package app.screens;

import android.view.View;

class ArtistAlbumsRetryListener implements View.OnClickListener {
    final ArtistAlbumsFragment owner;

    ArtistAlbumsRetryListener(ArtistAlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadAlbums();
    }
}
