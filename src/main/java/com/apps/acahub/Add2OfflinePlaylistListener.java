/*
 * Opens SelectSongActivity when a playlist row is tapped on the add-to-offline-playlist screen. It
 * passes the target playlist id, the playlist type label and the tapped playlist's id.
 */
package com.apps.acahub;

import android.content.Intent;

import app.music.interfaces.ListEventHandler;

class Add2OfflinePlaylistListener implements ListEventHandler {

    final Add2OfflinePlaylistActivity activity;

    Add2OfflinePlaylistListener(Add2OfflinePlaylistActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onItemClick(int position) {

        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.playlist));
        // position indexes activity.playlists directly, so that list must still hold the rows the
        // adapter showed.
        intent.putExtra("play_id", activity.playlists.get(position).getId());
        activity.startActivity(intent);
    }
}
