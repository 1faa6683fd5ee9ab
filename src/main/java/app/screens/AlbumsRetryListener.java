/*
 * Retry button of the AlbumsFragment error view; each click calls loadAlbums again for the current
 * page.
 */
package app.screens;

import android.view.View;

class AlbumsRetryListener implements View.OnClickListener {
    final AlbumsFragment owner;

    AlbumsRetryListener(AlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadAlbums();
    }
}
