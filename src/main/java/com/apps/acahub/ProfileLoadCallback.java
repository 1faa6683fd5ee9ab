/*
 * Receives the outcome of ProfileEditActivity's profile request. onStart shows the activity's
 * progress dialog and onEnd hides it.
 */
package com.apps.acahub;

import android.widget.Toast;

import com.apps.utils.AppState;

import app.listener.RequestCallback;

/**
 * Fills the profile form with the profile the server sent; any failure shows the server error.
 */
class ProfileLoadCallback implements RequestCallback {
    final ProfileEditActivity activity;

    ProfileLoadCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onEnd(String result, String success, String message) {
        this.activity.progressDialog.dismiss();
        // Both result and success must be "1". The form is then refilled from
        // AppState.userProfile, so anything typed before the answer arrived is overwritten.
        if (result.equals("1") && success.equals("1")) {
            this.activity.nameEdit.setText(AppState.userProfile.getName());
            this.activity.emailEdit.setText(AppState.userProfile.getEmail());
            this.activity.phoneEdit.setText(AppState.userProfile.getPhone());
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
