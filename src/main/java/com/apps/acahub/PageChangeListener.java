/*
 * Ties swipes on BaseActivity's song pager to playback. Every selected page is shown. When a song
 * is playing, the new page's position becomes AppState.playPosition and PlayerService is told to
 * play it.
 */
package com.apps.acahub;

import androidx.viewpager.widget.ViewPager;

import com.apps.utils.AppState;

/**
 * Shows the swiped-to page's song; while a song is playing, swiping also plays the new page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BaseActivity activity;

    PageChangeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
        // Nothing is sent in four cases: while pageHolder rebuilds the pages, while playerOpen
        // marks a queue that is not yet played, when nothing plays, or when the page already holds
        // the playing song. This keeps the current song from restarting.
        if (!activity.pageHolder.rebuilding && !BaseActivity.playerOpen && PlayerService.isPlaying() && position != AppState.playPosition) {
            AppState.playPosition = position;
            activity.sendPlayerAction(PlayerService.ACTION_PLAY);
        }
    }
}
