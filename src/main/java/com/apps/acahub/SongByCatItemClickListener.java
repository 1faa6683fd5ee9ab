/*
 * Starts playback of a tapped song from the category screen. The shared queue is replaced only
 * when it came from a different list id, so a re-tap in the same category keeps it. Then the
 * position is set and PlayerService gets the play action.
 */
package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;

import app.listener.ItemClickListener;

class SongByCatItemClickListener implements ItemClickListener {

    final SongByCatActivity activity;

    SongByCatItemClickListener(SongByCatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(int position, String type) {

        AppState.isOnline = true;

        if (!AppState.queueSource.equals(activity.listId)) {
            AppState.queue.clear();
            AppState.queue.addAll(activity.songs);
            AppState.queueSource = activity.listId;
            AppState.queueChanged = true;
        }
        AppState.playPosition = position;
        Intent playIntent = new Intent(activity, PlayerService.class);
        playIntent.setAction("action.ACTION_PLAY");
        activity.startService(playIntent);
    }
}
