/*
 * Appends every song in the activity's list to the shared play queue when clicked. If playback is
 * online or the queue is locked, the activity shows its blocked message instead. An empty list
 * gets a "no songs" toast.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import app.music.item.Playlist;

class AddToQueueClickListener implements View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    AddToQueueClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.songList.size() > 0) {
            if (AppState.isOnline || AppState.isQueueLocked) {
                this.activity.showQueueBlockedMessage();
            } else {
                AppState.queue.addAll(this.activity.songList);
                // An empty Playlist event is posted on the global bus once the queue has grown.
                GlobalBus.getBus().post(new Playlist("", "", null));
                Toast.makeText(this.activity, this.activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.no_songs_to_add_queue), Toast.LENGTH_SHORT).show();
        }
    }
}
