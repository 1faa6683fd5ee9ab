/*
 * On click, starts registration only when the activity's checkValidation passes; otherwise nothing
 * is sent.
 */
package com.apps.acahub;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkValidation()) {
            this.activity.register();
        }
    }
}
