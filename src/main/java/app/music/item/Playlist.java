/*
 * Immutable holder for a user playlist. getCovers returns the stored list itself, so changes made
 * to that list show through the playlist.
 */
package app.music.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A playlist the user made on the device. Covers are image URLs (online playlists) or album ids
 * (offline playlists). An empty one, new Playlist("", "", null), is posted on the bus to say the
 * play queue changed.
 */
public class Playlist implements Serializable {
    private final String id;
    private final String title;
    private final ArrayList<String> covers;

    public Playlist(String id, String title, ArrayList<String> covers) {
        this.id = id;
        this.title = title;
        // covers may be null, as the queue-changed marker shows, so readers of getCovers must
        // allow for it.
        this.covers = covers;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getCovers() {
        return covers;
    }
}
