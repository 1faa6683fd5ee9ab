/*
 * Immutable value for one artist as the server sends it: id, name, full and thumbnail image
 * addresses, and play and song counts. It is Serializable so it can be passed whole between
 * screens.
 */
package app.model;

import java.io.Serializable;

/**
 * One artist from the server, sent to the artist screen as the "item" extra.
 */
public class Artist implements Serializable {
    private final String id;
    private final String name;
    private final String image;
    private final String imageThumb;
    /**
     * The counts are kept as the text received; parse them before doing any arithmetic.
     */
    private final String totalPlays;
    private final String totalSongs;

    public Artist(String id, String name, String image, String imageThumb, String totalPlays, String totalSongs) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
        this.totalPlays = totalPlays;
        this.totalSongs = totalSongs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getTotalPlays() {
        return totalPlays;
    }

    public String getTotalSongs() {
        return totalSongs;
    }
}
