package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

/**
 * List events for the category screen; a click passes the position to apiHelper.notifyAndShowAd.
 */
class SongByCatItemHandler implements ListEventHandler {

    final SongByCatActivity activity;

    SongByCatItemHandler(SongByCatActivity activity) {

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
