package com.apps.acahub;

import android.content.DialogInterface;

class OfflineQueueConfirmListener implements DialogInterface.OnClickListener {
    private final SongByOFFPlaylistActivity activity;

    OfflineQueueConfirmListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Saves the queue under the playlist id while the activity is still alive, then closes
        // it.
        activity.database.saveQueue(activity.playlist.getId(), false);
        activity.finish();
    }
}
