/*
 * Sets a fixed error on the profile email field while it has focus, saying the email cannot be
 * changed, and clears that error when focus leaves.
 */
package com.apps.acahub;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {
    final ProfileEditActivity activity;

    EmailFocusListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.emailEdit.setError("You Cannot Change Your Email Address");
        } else {
            this.activity.emailEdit.setError(null);
        }
    }
}
