/*
 * Opens the artist screen's popup menu anchored at the clicked view, passing "Filter" as the menu
 * kind.
 */
package com.apps.acahub;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final SongByArtistActivity activity;

    FilterClickListener(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupMenu(v, "Filter");
    }
}
