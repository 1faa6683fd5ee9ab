/*
 * Posted by SongsScrollListener; it marks the load as a follow-up page and then calls
 * SongsByCatFragment.loadSongs.
 */
package app.screens;

class SongsLoadRunnable implements Runnable {
    final SongsScrollListener owner;

    SongsLoadRunnable(SongsScrollListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // This must come first, because SongsResponseListener checks loadingMore to decide whether
        // to rebuild the play queue.
        owner.songsFragment.loadingMore = true;
        owner.songsFragment.loadSongs();
    }
}
