/*
 * Handles a login made with the username and password held on the splash activity. On success it
 * builds the profile, saves the login with the password, turns on remember-me and marks the user
 * logged in. Every outcome ends in exactly one toast followed by navigation.
 */
package com.apps.acahub;

import android.widget.Toast;

import com.apps.utils.AppState;

import app.core.listener.LoginListener;
import app.core.model.UserProfile;

class LoginSuccessCallback implements LoginListener {
    final SplashActivity activity;

    LoginSuccessCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(String requestStatus, String loginStatus, String message, String email, String password) {
        String msg = "";
        // Two flags are checked in turn. A requestStatus of "1" with any loginStatus other than
        // "1" shows the login-failed text. Any other requestStatus shows the server error text.
        if (requestStatus.equals("1")) {
            if (loginStatus.equals("1")) {
                AppState.userProfile = new UserProfile(email, password, this.activity.username,"");
                this.activity.dialogHelper.saveLogin(AppState.userProfile, true, this.activity.password);
                this.activity.dialogHelper.setRemember(true);
                AppState.loggedIn = true;
                msg = this.activity.getString(R.string.login_success);
            } else {
                msg = this.activity.getString(R.string.login_not_success);
            }
        } else {
            msg = this.activity.getString(R.string.err_server);
        }
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        this.activity.checkLanguageThenNavigate();
    }


    @Override
    public void onStart() {

    }
}
