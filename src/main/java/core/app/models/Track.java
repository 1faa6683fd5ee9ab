/*
 * Serializable holder for one immutable string value, so it can travel in an Intent or Bundle.
 */
package core.app.models;

import java.io.Serializable;

/**
 * A playback value reported by the player; read as a number by the playback listener.
 */
public class Track implements Serializable {
    private final String value;

    public Track(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
