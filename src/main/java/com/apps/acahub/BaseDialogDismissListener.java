/*
 * Click listener that closes whichever dialog the activity's dialog field holds when the view is
 * tapped.
 */
package com.apps.acahub;

import android.view.View;

class BaseDialogDismissListener implements View.OnClickListener {
    private final BaseActivity activity;

    BaseDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
