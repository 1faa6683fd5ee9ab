/*
 * On click, sends the profile update only when the activity's checkValidation returns true; if it
 * returns false, nothing is sent.
 */
package com.apps.acahub;

import android.view.View;

class ProfileSubmitClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;

    ProfileSubmitClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkValidation()) {
            this.activity.updateProfile();
        }
    }
}
