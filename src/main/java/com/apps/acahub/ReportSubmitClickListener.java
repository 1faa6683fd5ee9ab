/*
 * Checks and sends a report on click. Blank or whitespace-only text gets a toast, a logged-in
 * user's report is sent, and a user who is not logged in is logged out through the helper instead.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

import com.apps.utils.AppState;

class ReportSubmitClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportSubmitClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.reportEdit.getText().toString().trim().isEmpty()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else if (AppState.loggedIn) {
            this.activity.sendReport();
        } else {
            this.activity.helper.logout();
        }
    }
}
