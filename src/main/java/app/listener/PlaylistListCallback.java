/*
 * Reports a server playlist request: onStart, then onEnd with the status and the playlists.
 */
package app.listener;

import app.model.Playlist2;

import java.util.ArrayList;

/**
 * Server playlist request callbacks. status is "1" when the answer was parsed.
 */
public interface PlaylistListCallback {
    void onStart();

    void onEnd(String status, ArrayList<Playlist2> playlists);
}
