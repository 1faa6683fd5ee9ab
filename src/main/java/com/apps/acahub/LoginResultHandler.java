/*
 * Handles the outcome of a login request for LoginActivity. onStart shows the progress dialog, and
 * onLoginResult dismisses it before branching on two status codes. On success, the typed email and
 * the returned names become the shared user profile, the login is saved and flagged, and the
 * activity closes. Before it closes, it returns to MainActivity unless it was opened from the app.
 * On failure, a toast explains why.
 */
package com.apps.acahub;

import android.content.Intent;
import android.widget.Toast;

import com.apps.utils.AppState;

import app.core.model.UserProfile;

class LoginResultHandler implements app.core.listener.LoginListener {
    private final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(String resultStatus, String verifStatus, String message, String firstName, String lastName) {
        // Dismissed first, so every branch, including the early return, leaves no progress dialog
        // showing.
        activity.progressDialog.dismiss();
        String text;
        // Only status "1" counts as a successful request; any other value shows the server error,
        // and a null status throws here.
        if (resultStatus.equals("1")) {
            // On a successful request, verification "1" logs the user in. Otherwise the message
            // text chooses between the unverified-email notice and the mismatch message.
            if (verifStatus.equals("1")) {
                // The profile must exist before saveLogin, which stores it with the
                // remember-me choice and the typed password.
                AppState.userProfile = new UserProfile(firstName, lastName, activity.emailInput.getText().toString(), "");
                activity.sessionManager.saveLogin(AppState.userProfile, activity.checkBox.isChecked(), activity.passwordInput.getText().toString());
                activity.sessionManager.setLoggedIn(true);
                AppState.loggedIn = true;
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                // When source is "app" the activity just finishes back to its caller. Otherwise
                // MainActivity is brought forward with clear-top and single-top, which reuse an
                // existing instance and drop the activities above it.
                if (!activity.source.equals("app")) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(mainIntent);
                }
                activity.finish();
                return;
            } else if (message.contains("not verified")) {
                // This branch runs only when the server message contains "not verified"; any other
                // wording falls through to the mismatch message.
                text = "Email Not Verified\nVerification Link Sent To " + this.activity.emailInput.getText().toString();
            } else {
                text = this.activity.getString(R.string.email_pass_nomatch);
            }
        } else {
            text = this.activity.getString(R.string.err_server);
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
