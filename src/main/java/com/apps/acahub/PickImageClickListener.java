/*
 * Opens the image picker only when storage permission is held. Otherwise checkStoragePermission
 * requests it, and this click does nothing more.
 */
package com.apps.acahub;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final SuggestionActivity activity;

    PickImageClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkStoragePermission()) {
            this.activity.pickImage();
        }

    }
}
