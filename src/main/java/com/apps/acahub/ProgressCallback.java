package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

/**
 * Passes the tapped position to apiHelper.notifyAndShowAd with an empty second argument.
 */
class ProgressCallback implements ListEventHandler {
    final SongByArtistActivity activity;

    ProgressCallback( SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(int position) {
       activity.apiHelper.notifyAndShowAd(position, "");
    }
}
