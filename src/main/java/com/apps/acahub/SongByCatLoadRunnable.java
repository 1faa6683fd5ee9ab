/*
 * Posted by SongByCatScrollListener. It sets isPaging, so SongByCatSongCallback may resync the
 * queue, then calls refreshSongs.
 */
package com.apps.acahub;

class SongByCatLoadRunnable implements Runnable {

    final SongByCatScrollListener listener;

    SongByCatLoadRunnable(SongByCatScrollListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        listener.activity.isPaging = true;
        listener.activity.refreshSongs();
    }
}
