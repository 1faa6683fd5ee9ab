/*
 * Dialog button handler for MainActivity that does nothing, so the press only closes the dialog.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class MainDialogNoOpListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    MainDialogNoOpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
