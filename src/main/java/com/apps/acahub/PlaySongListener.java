/*
 * Plays a newly fetched song list from its first song. On status "1" with at least one song, it
 * switches to online mode and replaces the queue. It then posts an empty Playlist on the bus,
 * resets the position to 0 and sends the play action to PlayerService.
 */
package com.apps.acahub;

import android.content.Intent;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.ArrayList;

import app.listener.SongListCallback;
import app.model.Song;
import app.music.item.Playlist;

class PlaySongListener implements SongListCallback {
    final BaseActivity activity;

    PlaySongListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        // An empty list or a status other than "1" leaves the current queue and playback as they
        // were.
        if (status.equals("1") && songs.size() > 0) {
            AppState.isOnline = true;
            AppState.queue.clear();
            AppState.queue.addAll(songs);
            // The player pager is rebuilt for the new queue.
            GlobalBus.getBus().post(new Playlist("", "", null));
            AppState.playPosition = 0;
            Intent intent = new Intent(this.activity, PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            this.activity.startService(intent);
        }

    }

    @Override
    public void onStart() {
        AppState.listState = "0";
    }
}
