package com.apps.acahub;

import app.core.interfaces.ListEventHandler;

/**
 * List events for the category screen; a click passes the position to apiHelper.loadCategory.
 */
class SongByCatItemHandler implements ListEventHandler {

    final SongByCatActivity activity;

    SongByCatItemHandler(SongByCatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position) {

        activity.apiHelper.loadCategory(position, "");
    }
}
