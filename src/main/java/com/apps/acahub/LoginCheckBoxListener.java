/*
 * Each click flips the login checkbox, from checked to unchecked and back.
 */
package com.apps.acahub;

import android.view.View;

class LoginCheckBoxListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCheckBoxListener(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.checkBox.setChecked(!activity.checkBox.isChecked());
    }
}
