/*
 * Fades the title, cover and background of the playlist screen together as the app bar collapses.
 */
package com.apps.acahub;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final SongByMyPlaylistActivity activity;

    AppBarOffsetListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 when the bar is expanded to minus the total scroll range when it
        // is collapsed. With a range of 200 and an offset of -50, alpha is 1 - 0.25 = 0.75.
        activity.titleTextView.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        activity.coverImageView.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        activity.backgroundImageView.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
    }
}
