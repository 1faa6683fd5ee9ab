/*
 * Forwards a click to SelectSongActivity.addSelectedSongs, holding only the activity reference it
 * was built with.
 */
package com.apps.acahub;

import android.view.View;

/**
 * Adds the checked songs to the playlist being filled.
 */
class AddSelectedClickListener implements View.OnClickListener {
    final SelectSongActivity activity;

    AddSelectedClickListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addSelectedSongs();
    }
}
