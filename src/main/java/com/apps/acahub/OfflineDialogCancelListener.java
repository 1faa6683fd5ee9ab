/*
 * Empty dialog button handler for the offline playlist screen, so the press closes the dialog and
 * changes nothing else.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class OfflineDialogCancelListener implements DialogInterface.OnClickListener {
    private final SongByOFFPlaylistActivity activity;

    OfflineDialogCancelListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
