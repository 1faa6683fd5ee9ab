/*
 * Listens for clicks on the close icon and dismisses the dialog it was given; the stored
 * MusicUtils reference is not used by the click.
 */
package com.apps.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the playlist dialog from the close icon in its title row.
 */
class DialogCloseIconListener implements View.OnClickListener {
    final MusicUtils utils;
    final Dialog dialog;

    DialogCloseIconListener(MusicUtils utils, Dialog dialog) {
        this.utils = utils;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
