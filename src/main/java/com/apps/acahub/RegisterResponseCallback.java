/*
 * Handles the registration request. The progress dialog shows at the start and is dismissed at the
 * end. When success and code are both "1", it toasts a confirmation with the entered email, opens
 * LoginActivity and closes this screen. Known error messages become errors on the email field.
 */
package com.apps.acahub;

import android.content.Intent;
import android.widget.Toast;

import app.listener.RequestCallback;

class RegisterResponseCallback implements RequestCallback {
    final RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onEnd(String responseSuccess, String responseCode, String responseMessage) {
        this.activity.progressDialog.dismiss();
        if (responseSuccess.equals("1")) {
            if (responseCode.equals("1")) {
                Toast.makeText(this.activity, "Confirmation Email Sent To " + this.activity.emailEdit.getText().toString(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, LoginActivity.class);
                // An existing LoginActivity is reused and the screens above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The "from" extra is set to an empty string.
                intent.putExtra("from", "");
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (responseMessage.contains("already")) {
                this.activity.emailEdit.setError(this.activity.getResources().getString(R.string.email_already_regis));
                this.activity.emailEdit.requestFocus();
            } else if (responseMessage.contains("Invalid email format")) {
                this.activity.emailEdit.setError(this.activity.getResources().getString(R.string.error_invalid_email));
                this.activity.emailEdit.requestFocus();
            }
        } else {
            // A success value other than "1" gets the generic server-error toast.
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
