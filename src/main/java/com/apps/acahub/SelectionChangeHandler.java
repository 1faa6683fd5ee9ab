/*
 * Passes each checked or cleared row of the song picking list to SelectSongActivity so the
 * selected count is redrawn.
 */
package com.apps.acahub;

import app.music.interfaces.ListEventHandler;

/**
 * A song was checked or cleared: the count of chosen songs is shown again.
 */
class SelectionChangeHandler implements ListEventHandler {
    final SelectSongActivity activity;

    SelectionChangeHandler(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.showSelectedCount();
    }

    /**
     * An empty list needs no handling here, since SelectSongActivity shows its own empty text.
     */
    @Override
    public void onEmpty() {
    }
}
