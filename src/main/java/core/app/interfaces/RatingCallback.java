/*
 * Callbacks around a song rating request: when it starts, and its outcome.
 */
package core.app.interfaces;

/**
 * Song rating request callbacks. status is "true" on success; rating is the server's average.
 */
public interface RatingCallback {
    void onRequestStart();

    void onRatingResult(String status, String message, int rating);
}
