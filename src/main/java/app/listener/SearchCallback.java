/*
 * Reports a search request: onStart first, then onEnd with the status and three result lists
 * (songs, artists and albums).
 */
package app.listener;

import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import java.util.ArrayList;

/**
 * Search request callbacks: matching songs, artists and albums.
 */
public interface SearchCallback {
    void onStart();

    void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerChangeEvent> albums);
}
