package com.apps.acahub;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

/**
 * Endless-scroll pager for an artist's songs; isLoading keeps one load in flight at a time.
 */
class SongByArtistScrollListener extends EndlessScrollListener {

    final SongByArtistActivity activity;

    SongByArtistScrollListener(SongByArtistActivity activity, LinearLayoutManager linearLayoutManager) {

        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        if (!activity.reachedEnd && !activity.isLoading) {

            // Set before posting, so further scroll events do not queue duplicate loads.
            activity.isLoading = true;
            // The delay of 0 runs the load as a later message on this thread, outside the scroll
            // callback.
            new Handler().postDelayed(new ArtistLoadRunnable(this), 0);
        }
    }
}
