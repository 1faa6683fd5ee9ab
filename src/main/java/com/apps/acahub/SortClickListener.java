/*
 * Opens the artist screen's popup menu anchored at the clicked view, passing "Sort" as the menu
 * kind.
 */
package com.apps.acahub;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final SongByArtistActivity activity;

    SortClickListener(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupMenu(v, "Sort");
    }
}
