/*
 * Listens for clicks on the dialog's close button and dismisses the dialog it was given; the
 * MusicUtils reference is stored but the click never reads it.
 */
package com.apps.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the playlist dialog from its close button.
 */
class DialogCloseButtonListener implements View.OnClickListener {
    final MusicUtils utils;
    final Dialog dialog;

    DialogCloseButtonListener(MusicUtils utils, Dialog dialog) {
        this.utils = utils;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
