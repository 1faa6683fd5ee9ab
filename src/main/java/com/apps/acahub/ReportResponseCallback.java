/*
 * Shows ReportActivity's progress dialog for the song report request and turns the reply into a
 * toast. onStart opens the dialog and onEnd always dismisses it before reading the reply, so the
 * two calls must come as a pair.
 */
package com.apps.acahub;

import android.widget.Toast;

import app.listener.RequestCallback;

/**
 * Handles the song report request; a report the server took closes the screen.
 */
class ReportResponseCallback implements RequestCallback {
    final ReportActivity activity;

    ReportResponseCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onEnd(String result, String success, String message) {
        this.activity.progressDialog.dismiss();
        // A result other than "1" means no usable reply, so the generic err_server text replaces
        // the server's message.
        if (result.equals("1")) {
            // The server's message is shown either way; only success "1" ends the report.
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            if (success.equals("1")) {
                this.activity.finish();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
