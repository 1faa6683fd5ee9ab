/*
 * Passes the offline playlist screen's list events on to the activity. An item click becomes an
 * item click with an empty source string, and the empty event goes to handleListEvent.
 */
package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

class PlaylistActionCallback implements ListEventHandler {
    final SongByOFFPlaylistActivity activity;

    PlaylistActionCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        this.activity.itemClickListener.onClick(position, "");
    }

    @Override
    public void onEmpty() {
        this.activity.handleListEvent();
    }
}
