/*
 * Reacts to the offline playlist list of Add2OfflinePlaylistActivity. A tap starts
 * SongByOFFPlaylistActivity with the playlist at that position of adapter as the "item" extra. An
 * empty list makes the activity reload its playlists.
 */
package com.apps.acahub;

import android.content.Intent;

import app.music.interfaces.ListEventHandler;

/**
 * "My playlists": a tap on an offline playlist opens its songs.
 */
class OfflinePlaylistOpenHandler implements ListEventHandler {
    final Add2OfflinePlaylistActivity activity;

    OfflinePlaylistOpenHandler(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, SongByOFFPlaylistActivity.class);
        intent.putExtra("item", activity.adapter.getPlaylist(position));
        activity.startActivity(intent);
    }

    @Override
    public void onEmpty() {
        activity.loadPlaylists();
    }
}
