/*
 * Receives the start and the outcome of the config check.
 */
package app.core.listener;

/**
 * Config (licence) check callbacks. status is "1" when the answer was parsed.
 */
public interface AuthListener {
    void onStart();

    void onAuthResult(String status, String message);
}
