/*
 * Posted by SongByArtistScrollListener; sets adapterReady before loading the next page of the
 * artist's songs.
 */
package com.apps.acahub;

class ArtistLoadRunnable implements Runnable {

    final SongByArtistScrollListener listener;

    ArtistLoadRunnable(SongByArtistScrollListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        listener.activity.adapterReady = true;
        listener.activity.loadArtistSongs();
    }
}
