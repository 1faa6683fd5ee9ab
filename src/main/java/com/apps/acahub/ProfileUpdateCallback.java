/*
 * Handles the profile update request. A progress dialog shows while the request runs and is
 * dismissed when it ends. When success and code are both "1", the profile is saved locally,
 * isProfileUpdated is set and the screen closes with a success toast.
 */
package com.apps.acahub;

import android.widget.Toast;

import com.apps.utils.AppState;

import app.listener.RequestCallback;

class ProfileUpdateCallback implements RequestCallback {
    final ProfileEditActivity activity;

    ProfileUpdateCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onEnd(String responseSuccess, String responseCode, String responseMessage) {
        this.activity.progressDialog.dismiss();
        String toastMessage;
        if (responseSuccess.equals("1")) {
            // With success "1" and any other code, only an "Email address already used" message is
            // reported, both on the email field and in a toast. Any other message returns without
            // feedback.
            if (!responseCode.equals("1")) {
                if (responseMessage.contains("Email address already used")) {
                    this.activity.emailEdit.setError(this.activity.getString(R.string.email_already_regis));
                    this.activity.emailEdit.requestFocus();
                    toastMessage = this.activity.getString(R.string.email_already_regis);
                    Toast.makeText(this.activity, toastMessage, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            this.activity.updateLocalProfile();
            AppState.isProfileUpdated = true;
            this.activity.finish();
            toastMessage = this.activity.getString(R.string.update_prof_succ);
        } else {
            // Any success value other than "1" gets the server-error toast.
            toastMessage = this.activity.getString(R.string.err_server);
        }
        Toast.makeText(this.activity, toastMessage, Toast.LENGTH_SHORT).show();
    }
}
