/*
 * Plays the tapped song of the artist list through PlayerService, always switching to online mode
 * first.
 */
package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;

import app.listener.ItemClickListener;

class PlayPositionCallback implements ItemClickListener {
    final SongByArtistActivity activity;

    PlayPositionCallback(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String type) {
        AppState.isOnline = true;
        // The queue is rebuilt from the activity's songs only when it came from another source,
        // compared by cacheKey. A second tap in the same list keeps the queue and only moves the
        // position.
        if (!AppState.queueSource.equals(activity.cacheKey)) {
            AppState.queue.clear();
            AppState.queue.addAll(activity.songs);
            AppState.queueSource = activity.cacheKey;
            AppState.queueChanged = true;
        }

        AppState.playPosition = position;
        Intent i = new Intent(activity, PlayerService.class);
        i.setAction("action.ACTION_PLAY");
        activity.startService(i);
    }
}
