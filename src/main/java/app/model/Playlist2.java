/*
 * Immutable holder for one server playlist. The constructor sets all four strings once, and the
 * getters only read them. getTitle and getImageUrl return the same values as getName and getImage,
 * so code written for album-style rows can read it too. Every field is a String, so the whole
 * object serializes as it stands.
 */
package app.model;

import java.io.Serializable;

/**
 * One playlist from the server (pid, playlist_name, playlist_image, playlist_image_thumb).
 */
public class Playlist2 implements Serializable {
    private final String id;
    private final String name;
    private final String image;
    private final String imageThumb;

    public Playlist2(String id, String name, String image, String imageThumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Same as getName(), for album-style lists. */
    public String getTitle() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /** Same as getImage(), for album-style lists. */
    public String getImageUrl() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }
}
