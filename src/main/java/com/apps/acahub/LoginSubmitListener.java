/*
 * Submit button handler that only calls attemptLogin; it does no checks itself.
 */
package com.apps.acahub;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.attemptLogin();
    }
}
