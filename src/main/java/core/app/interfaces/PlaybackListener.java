/*
 * Callbacks reported to listeners around playback: a request starting, and the playing song
 * changing by id and name.
 */
package core.app.interfaces;

/**
 * Playback callbacks: a request started, or the playing song changed.
 */
public interface PlaybackListener {
    void onRequestStart();

    void onPlaybackChanged(String songId, String songName);
}
