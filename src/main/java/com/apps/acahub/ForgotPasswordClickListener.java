/*
 * Checks the forgot-password form on click. It checks the network first, then that the trimmed
 * email is non-empty, and only then calls sendPasswordReset. Each failed check shows its own
 * toast.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

class ForgotPasswordClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordClickListener(ForgotPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.helper.isNetworkAvailable()) {

            // Whitespace-only input such as "   " trims to empty and is rejected.
            if (!activity.emailField.getText().toString().trim().isEmpty())
                activity.sendPasswordReset();
            else
                Toast.makeText(activity, activity.getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
    }
}
