/*
 * Dialog button handler for the offline playlist screen that takes no action of its own beyond the
 * dialog closing.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class OfflineDialogNoOpListener implements DialogInterface.OnClickListener {
    private final SongByOFFPlaylistActivity activity;

    OfflineDialogNoOpListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
