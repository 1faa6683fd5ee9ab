/*
 * Reports the outcome of a password-reset request as a toast and picks one of three messages from
 * two status strings.
 */
package com.apps.acahub;

import android.widget.Toast;

import app.listener.RequestCallback;

/**
 * Handles the password-reset request; onStart shows the progress dialog and onEnd always
 * dismisses it.
 */
class ForgotPasswordCallback implements RequestCallback {

    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onEnd(String error, String email, String message) {

        activity.progressDialog.dismiss();

        // error "1" means the server answered. Then email "1" shows the email_newpass message, and
        // any other value shows email_notfound. Any other error value shows the server error.
        if (error.equals("1"))
            if (email.equals("1"))
                Toast.makeText(activity, activity.getString(R.string.email_newpass), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, activity.getString(R.string.email_notfound), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {

        activity.progressDialog.show();
    }
}
