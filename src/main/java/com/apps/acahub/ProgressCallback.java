package com.apps.acahub;

import app.core.listener.ListEventHandler;

/**
 * Passes list progress to apiHelper.notifyAndShowAd with an empty second argument.
 */
class ProgressCallback implements ListEventHandler {
    final SongByArtistActivity activity;

    ProgressCallback( SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
       activity.apiHelper.notifyAndShowAd(progress, "");
    }
}
