/*
 * A dialog button listener that retries the splash screen's startup by calling loadConfig again,
 * ignoring which button was pressed.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadConfig();
    }
}
