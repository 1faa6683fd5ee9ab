/*
 * Dialog button handler that finishes MainActivity whatever button was pressed, since the which
 * argument is ignored.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
