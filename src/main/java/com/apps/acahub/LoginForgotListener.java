/*
 * Opens ForgotPasswordActivity from the login screen; login is not finished, so it stays on the
 * back stack.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

class LoginForgotListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginForgotListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }
}
