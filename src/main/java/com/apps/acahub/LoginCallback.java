/*
 * Handles an automatic login from the splash screen. On full success it stores a new UserProfile
 * in AppState, built with the dialog helper's session key, and marks the user logged in. On
 * failure it shows a short toast. Navigation continues in every case, so a failed login does not
 * stop the app from moving on.
 */
package com.apps.acahub;

import android.widget.Toast;

import com.apps.utils.AppState;

import app.core.listener.LoginListener;
import app.core.model.UserProfile;

class LoginCallback implements LoginListener {
    final SplashActivity activity;

    LoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(String requestStatus, String loginStatus, String message, String email, String password) {
        if (requestStatus.equals("1")) {
            if (loginStatus.equals("1")) {
                AppState.userProfile = new UserProfile(email, password, this.activity.dialogHelper.getSessionKey(),"");
                AppState.loggedIn = true;
            } else {
                Toast.makeText(activity, activity.getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
        this.activity.checkLanguageThenNavigate();
    }

    @Override
    public void onStart() {

    }
}
