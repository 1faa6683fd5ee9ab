/*
 * Plays a song tapped in a server playlist. Playback is marked online, and the shared queue is
 * refilled from the activity's songs when the list id differs from queueSource. The position is
 * then stored and PlayerService receives ACTION_PLAY.
 */
package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;

import app.listener.ItemClickListener;

class PlayServerSongCallback implements ItemClickListener {
    final SongByServerPlaylistActivity activity;

    PlayServerSongCallback(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String selectedSrc) {
        AppState.isOnline = true;
        // Replace the play queue only when another list is selected
        if (!AppState.queueSource.equals(this.activity.listId)) {
            AppState.queue.clear();
            AppState.queue.addAll(this.activity.songList);
            AppState.queueSource = this.activity.listId;
            AppState.queueChanged = true;
        }
        // Set after any queue swap, so it indexes the list that was just loaded.
        AppState.playPosition = position;
        Intent intent = new Intent(this.activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.activity.startService(intent);
    }
}
