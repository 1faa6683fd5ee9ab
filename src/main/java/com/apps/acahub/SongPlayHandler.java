/*
 * Starts playback of a tapped song from the online playlist. The shared queue is rebuilt only when
 * it came from a different playlist id; then the position is set and PlayerService receives the
 * play action.
 */
package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;

class SongPlayHandler implements app.listener.ItemClickListener {
    private final SongByMyPlaylistActivity activity;

    SongPlayHandler(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String type) {
        AppState.isOnline = true;
        // A matching id reuses the queue as it is. A rebuild also sets queueChanged so the change
        // can be detected.
        if (!AppState.queueSource.equals(activity.playlistId)) {
            AppState.queue.clear();
            AppState.queue.addAll(activity.songList);
            AppState.queueSource = activity.playlistId;
            AppState.queueChanged = true;
        }
        AppState.playPosition = position;
        Intent playIntent = new Intent(activity, PlayerService.class);
        playIntent.setAction("action.ACTION_PLAY");
        activity.startService(playIntent);
    }
}
