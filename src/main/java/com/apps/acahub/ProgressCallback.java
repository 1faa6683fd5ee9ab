package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

/**
 * Passes list progress to apiHelper.notifyAndShowAd with an empty second argument.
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
    public void onItemClick(int progress) {
       activity.apiHelper.notifyAndShowAd(progress, "");
    }
}
