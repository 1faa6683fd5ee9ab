/*
 * Adapter from the search task's callback to SongsResponseListener. Only the song list of each
 * answer is used; artists and albums are dropped.
 */
package app.screens;

import app.listener.SearchCallback;
import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import java.util.ArrayList;

/**
 * Hands the songs of a search answer to the song list page handler.
 */
class SongSearchResultListener implements SearchCallback {
    /**
     * Created once per task; it takes the start and end calls for the fragment's song list.
     */
    final SongsResponseListener pageListener;

    SongSearchResultListener(SongsByCatFragment fragment) {
        pageListener = new SongsResponseListener(fragment);
    }

    @Override
    public void onStart() {
        pageListener.onStart();
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerChangeEvent> albums) {
        // Only status and songs are passed on, so the page handler treats a search answer like any
        // other song page.
        pageListener.onEnd(status, songs);
    }
}
