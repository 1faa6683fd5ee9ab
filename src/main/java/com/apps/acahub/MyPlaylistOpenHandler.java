/*
 * Reacts to the online playlist list of Add2OfflinePlaylistActivity. A tap starts
 * SongByMyPlaylistActivity with the playlist at that position of onlineAdapter as the "item"
 * extra. An empty list makes the activity load its playlists again.
 */
package com.apps.acahub;

import android.content.Intent;

import app.music.interfaces.ListEventHandler;

/**
 * "My playlists": a tap on an online playlist opens its songs.
 */
class MyPlaylistOpenHandler implements ListEventHandler {
    final Add2OfflinePlaylistActivity activity;

    MyPlaylistOpenHandler(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, SongByMyPlaylistActivity.class);
        intent.putExtra("item", activity.onlineAdapter.getPlaylist(position));
        activity.startActivity(intent);
    }

    @Override
    public void onEmpty() {
        activity.loadPlaylists();
    }
}
