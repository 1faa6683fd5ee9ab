/*
 * Loads the next album page for ArtistAlbumsFragment when ArtistAlbumsScrollListener posts it,
 * marking the request as a follow-up load.
 */
package app.screens;

class ArtistAlbumsLoadRunnable implements Runnable {
    final ArtistAlbumsScrollListener owner;

    ArtistAlbumsLoadRunnable(ArtistAlbumsScrollListener scrollListener) {
        owner = scrollListener;
    }

    @Override
    public void run() {
        // loadingMore is set before loadAlbums, so it is already true when the request starts.
        owner.albumsFragment.loadingMore = true;
        owner.albumsFragment.loadAlbums();
    }
}
