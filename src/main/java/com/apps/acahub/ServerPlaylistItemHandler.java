/*
 * Sends taps on rows of SongByServerPlaylistActivity's list to its apiHelper, passing the row
 * position and an empty string.
 */
package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

/**
 * Row taps of the server playlist go through apiHelper, which plays the song and counts towards
 * the next ad.
 */
class ServerPlaylistItemHandler implements ListEventHandler {
    final SongByServerPlaylistActivity activity;

    ServerPlaylistItemHandler(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.apiHelper.notifyAndShowAd(position, "");
    }

    /**
     * Nothing happens when the list reports itself empty.
     */
    @Override
    public void onEmpty() {
    }
}
