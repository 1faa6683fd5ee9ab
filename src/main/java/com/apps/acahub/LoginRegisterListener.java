/*
 * Opens RegisterActivity with FLAG_ACTIVITY_CLEAR_TOP, so if one is already in the task, the
 * activities above it are closed instead of stacking another copy.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
