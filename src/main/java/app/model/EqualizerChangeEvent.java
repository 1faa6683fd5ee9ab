/*
 * Album value with final id, title and image addresses, plus an artist name that can be changed.
 * The no-argument constructor sets every field to "", which is the event form.
 */
package app.model;

import java.io.Serializable;

/**
 * An album (aid, album_name, album_image, album_image_thumb). The same class, built without
 * values, is posted as the sticky bus event that tells lists the playing song changed.
 */
public class EqualizerChangeEvent implements Serializable {
    private final String id;
    private final String title;
    private final String imageUrl;
    private final String imageThumb;
    /**
     * The only field that can change after construction; the empty event keeps "" here unless
     * setArtist is called.
     */
    private String artist = "";

    /** The "playing song changed" event. */
    public EqualizerChangeEvent() {
        // Delegating means the final fields hold "" rather than null, so the event's getters never
        // return null.
        this("", "", "", "");
    }

    public EqualizerChangeEvent(String id, String title, String imageUrl, String imageThumb) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.imageThumb = imageThumb;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    /** Artist name of the album, "" unless the album list gives one. */
    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
