package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;

class OfflineSongPlayHandler implements app.listener.ItemClickListener {
    private final SongByOFFPlaylistActivity activity;

    OfflineSongPlayHandler(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String type) {
        // Marks the queue as offline, unlike SongPlayHandler, which sets true.
        AppState.isOnline = false;
        // Both handlers share queueSource. A matching id skips the rebuild even if the
        // previous queue came from the other source.
        if (!AppState.queueSource.equals(activity.playlistId)) {
            AppState.queue.clear();
            AppState.queue.addAll(activity.songList);
            AppState.queueSource = activity.playlistId;
            AppState.queueChanged = true;
        }
        // position indexes AppState.queue, so it relies on queue order matching songList.
        AppState.playPosition = position;
        Intent playIntent = new Intent(activity, PlayerService.class);
        playIntent.setAction("action.ACTION_PLAY");
        activity.startService(playIntent);
    }
}
