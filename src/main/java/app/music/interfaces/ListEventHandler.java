/*
 * Implementers receive row taps by adapter position, and a signal once no rows remain.
 */
package app.music.interfaces;

/**
 * Adapter callbacks: a row was tapped, or the list became empty.
 */
public interface ListEventHandler {
    void onItemClick(int position);

    void onEmpty();
}
