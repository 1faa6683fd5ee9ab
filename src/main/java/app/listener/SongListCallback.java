/*
 * Reports a song list request: onStart, then onEnd with the status and the songs.
 */
package app.listener;

import app.model.Song;

import java.util.ArrayList;

/**
 * Song list request callbacks. status is "1" when the answer was parsed.
 */
public interface SongListCallback {
    void onStart();

    void onEnd(String status, ArrayList<Song> songs);
}
