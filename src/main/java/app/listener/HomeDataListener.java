/*
 * Reports the home request: onStart, then a single onEnd call with the status and the list for
 * every home section.
 */
package app.listener;

import app.model.Artist;
import app.model.Banner;
import app.model.Playlist2;
import app.model.Song;

import java.util.ArrayList;

/**
 * Home request callbacks: banners, latest songs, artists, trending songs and playlists.
 */
public interface HomeDataListener {
    void onStart();

    void onEnd(String status, ArrayList<Banner> banners, ArrayList<Song> latest, ArrayList<Artist> artists, ArrayList<Song> trending, ArrayList<Playlist2> playlists);
}
