/*
 * Handles the splash screen's authentication result. With status "1" it compares the running
 * package name with AppState.expectedPackage, and only on a match does it clear the first-run
 * flag, initialise settings and move on. Any other outcome ends in an error dialog.
 */
package com.apps.acahub;

import com.apps.utils.AppState;

import app.core.listener.AuthListener;

class AuthCallback implements AuthListener {
    final SplashActivity activity;

    AuthCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(String status, String message) {
        // Branch order decides the dialog text. A non-empty message is used only when the status
        // is not "1", and an empty one falls back to the generic server error text.
        if (status.equals("1")) {
            if (AppState.expectedPackage.equals(this.activity.getPackageName())) {
                this.activity.dialogHelper.setFirstRun(false);
                this.activity.settings.init();
                this.activity.checkLanguageThenNavigate();
            } else {
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access), activity.getString(R.string.error_unauth_api));
            }
        } else if (!message.equals("")) {
            activity.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
        } else {
            activity.showErrorDialog(activity.getString(R.string.server_error), activity.getString(R.string.err_server));
        }
    }


    @Override
    public void onStart() {

    }
}
