/*
 * Reports an album list request, with each album carried as an EqualizerChangeEvent.
 */
package app.listener;

import app.model.EqualizerChangeEvent;

import java.util.ArrayList;

/**
 * Album list request callbacks. status is "1" when the answer was parsed.
 */
public interface AlbumsCallback {
    void onStart();

    void onEnd(String status, ArrayList<EqualizerChangeEvent> albums);
}
