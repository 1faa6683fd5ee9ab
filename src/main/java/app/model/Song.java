/*
 * Record of one song. The fifteen-argument constructor fills every field in one positional order,
 * so callers must pass values exactly in that order, because a swap still compiles but mislabels
 * the song. Only the two rating totals and the user's own rating can change afterwards, through
 * their setters, so a rating answer can update a song in place. getAlbumId, getLink and getRating
 * derive from existing fields instead of storing new ones.
 */
package app.model;

import java.io.Serializable;

/**
 * One song, from the server (ONLINE_MP3 song object) or from the device. The fifteen values come
 * in the order the list tasks pass them. Device songs put the album id in both image fields.
 */
public class Song implements Serializable {
    private final String id;
    private final String catId;
    private final String categoryName;
    private final String artist;
    private final String url;
    private final String imageBig;
    private final String imageSmall;
    private final String title;
    private final String duration;
    private final String description;
    /**
     * Not final, so a new vote result can be written into the same object the list already shows.
     */
    private String totalRate;
    private String averageRating;
    private final String views;
    private final String downloads;
    private final String trending;
    // This user's own rating; "0" until the server or the user sets it.
    private String userRating = "0";

    /**
     * No value is checked or copied here; a null passes straight through to its getter.
     */
    public Song(String id, String catId, String categoryName, String artist, String url, String imageBig, String imageSmall, String title, String duration, String description, String totalRate, String averageRating, String views, String downloads, String trending) {
        this.id = id;
        this.catId = catId;
        this.categoryName = categoryName;
        this.artist = artist;
        this.url = url;
        this.imageBig = imageBig;
        this.imageSmall = imageSmall;
        this.title = title;
        this.duration = duration;
        this.description = description;
        this.totalRate = totalRate;
        this.averageRating = averageRating;
        this.views = views;
        this.downloads = downloads;
        this.trending = trending;
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getArtist() {
        return artist;
    }

    /** Stream address of a server song, file path of a device song. */
    public String getUrl() {
        return url;
    }

    public String getImage() {
        return imageBig;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    /** Device songs keep their album id in the image fields; other songs have none ("0"). */
    public String getAlbumId() {
        // The whole string must be digits. For example, "42" returns "42", and an image URL or
        // "12a" returns "0". A null returns "0" without calling matches.
        return imageBig != null && imageBig.matches("\\d+") ? imageBig : "0";
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    /** Same as getUrl(); the song menu looks for a web link in it. */
    public String getLink() {
        return url;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    /** Value for the rating bar: the average of all votes. */
    public String getRating() {
        // Reads the same averageRating field, so setAverageRating changes what the rating bar
        // shows.
        return averageRating;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getTrending() {
        return trending;
    }
}
