/*
 * Forwards list item clicks to the offline activity's item click listener with an empty source
 * string. Empty-list events are ignored.
 */
package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

class OfflinePlaylistActionCallback implements ListEventHandler {
    final SongByOfflineActivity activity;

    OfflinePlaylistActionCallback(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        this.activity.itemClickListener.onClick(position, "");
    }

    @Override
    public void onEmpty() {
    }
}
