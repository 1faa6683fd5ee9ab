/*
 * Adapts the three-list search answer to the artist page handler. Each callback gets its own
 * ArtistsLoadListener, and onStart passes straight through. onEnd forwards the status with the
 * artist list only, so songs and albums in the answer are dropped.
 */
package app.screens;

import app.listener.SearchCallback;
import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import java.util.ArrayList;

/**
 * Hands the artists of a search answer to the artist grid's page handler.
 */
class ArtistSearchResultListener implements SearchCallback {
    final ArtistsLoadListener pageListener;

    ArtistSearchResultListener(ArtistsFragment fragment) {
        pageListener = new ArtistsLoadListener(fragment);
    }

    @Override
    public void onStart() {
        pageListener.onStart();
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerChangeEvent> albums) {
        pageListener.onResult(status, artists);
    }
}
