/*
 * Click handler that only calls skipLogin on the login activity and adds no behaviour of its own.
 */
package com.apps.acahub;

import android.view.View;

class LoginOptionListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginOptionListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.skipLogin();
    }
}
