/*
 * Callbacks for requests that return only a success flag and a message.
 */
package app.listener;

/**
 * Status request callbacks. result is "1" when the answer was parsed, "0" otherwise; success and
 * message are the server's values.
 */
public interface RequestCallback {
    void onStart();

    void onEnd(String result, String success, String message);
}
