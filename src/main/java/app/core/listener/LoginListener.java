/*
 * Receives LoginTask's start and result; requestStatus is the parse status and loginStatus is the
 * server's.
 */
package app.core.listener;

/**
 * Login request callbacks: parse status, login success, message, then the user's id and name.
 */
public interface LoginListener {
    void onStart();

    void onLoginResult(String requestStatus, String loginStatus, String message, String userId, String userName);
}
