/*
 * Makes the retry button of the server playlist's empty view request the songs again through
 * SongByServerPlaylistActivity.loadSongs.
 */
package com.apps.acahub;

import android.view.View;

/**
 * Retry button on the empty state; it requests the playlist's songs again.
 */
class ServerPlaylistRetryListener implements View.OnClickListener {
    final SongByServerPlaylistActivity activity;

    ServerPlaylistRetryListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSongs();
    }
}
