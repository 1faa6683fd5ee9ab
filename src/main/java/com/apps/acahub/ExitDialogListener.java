/*
 * A dialog button listener that closes the splash activity, ignoring the dialog and the button
 * index.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
         activity.finish();
    }
}
