/*
 * Click listener that dismisses the activity's dialog field, which is read at click time rather
 * than at construction.
 */
package com.apps.acahub;

import android.view.View;

class BaseDialogCloseListener implements View.OnClickListener {
    private final BaseActivity activity;

    BaseDialogCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
