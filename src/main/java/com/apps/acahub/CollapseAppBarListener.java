/*
 * Click listener that collapses the playlist screen's app bar by calling setExpanded(false) on it.
 */
package com.apps.acahub;

import android.view.View;

class CollapseAppBarListener implements View.OnClickListener {
    private final SongByMyPlaylistActivity activity;

    CollapseAppBarListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appBar.setExpanded(false);
    }
}
