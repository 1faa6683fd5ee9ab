/*
 * On click, collapses the playlist activity's app bar; setExpanded(false) always closes it rather
 * than toggling it.
 */
package com.apps.acahub;

import android.view.View;

class CollapseAppBarClickListener implements View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    CollapseAppBarClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.appBarLayout.setExpanded(false);
    }
}
