/*
 * Adapts the three-list search callback to the album page handler. Each instance builds its own
 * ArtistAlbumsResponseListener for the fragment and passes onStart straight through. onEnd
 * forwards the status with the album list only, so songs and artists in the same answer are
 * dropped.
 */
package app.screens;

import app.listener.SearchCallback;
import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import java.util.ArrayList;

/**
 * Hands the albums of a search answer to the album search page handler.
 */
class AlbumSearchCallback implements SearchCallback {
    final ArtistAlbumsResponseListener pageListener;

    AlbumSearchCallback(ArtistAlbumsFragment fragment) {
        pageListener = new ArtistAlbumsResponseListener(fragment);
    }

    @Override
    public void onStart() {
        pageListener.onStart();
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerChangeEvent> albums) {
        pageListener.onEnd(status, albums);
    }
}
