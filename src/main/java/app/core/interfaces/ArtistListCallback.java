/*
 * Reports an artist list request: onStart when it begins, then onResult with the status and the
 * artists.
 */
package app.core.interfaces;

import app.model.Artist;

import java.util.ArrayList;

/**
 * Artist list request callbacks. status is "1" when the answer was parsed.
 */
public interface ArtistListCallback {
    void onStart();

    void onResult(String status, ArrayList<Artist> artists);
}
