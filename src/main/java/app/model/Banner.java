/*
 * Immutable value for one home banner. The link and the songs are two separate ways to open it.
 * The songs list is stored by reference, so changes to it show through getSongs, and serializing a
 * banner needs every Song in it to be Serializable.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One home banner: an image that opens a web link or plays its songs.
 */
public class Banner implements Serializable {
    private final String id;
    private final String name;
    private final String imageUrl;
    private final String link;
    private final ArrayList<Song> songs;

    public Banner(String id, String name, String imageUrl, String link, ArrayList<Song> songs) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
        this.songs = songs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
