/*
 * Opens Add2OfflinePlaylistActivity from SongByOFFPlaylistActivity and passes activity.playlistId
 * under the "pid" extra. Every click starts the picker, whatever the playlist already holds.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

/**
 * Opens Add2OfflinePlaylistActivity to pick songs for the shown offline playlist.
 */
class OfflineAddSongsClickListener implements View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    OfflineAddSongsClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Add2OfflinePlaylistActivity.class);
        intent.putExtra("pid", activity.playlistId);
        activity.startActivity(intent);
    }
}
