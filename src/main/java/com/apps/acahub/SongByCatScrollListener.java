/*
 * Requests the next page of category songs as the list scrolls. Loading stops once an empty page
 * sets reachedEnd, and isLoading keeps repeated scroll events from queuing a second load. The load
 * runs from a zero-delay post.
 */
package com.apps.acahub;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

class SongByCatScrollListener extends EndlessScrollListener {

    final SongByCatActivity activity;

    SongByCatScrollListener(SongByCatActivity activity, LinearLayoutManager linearLayoutManager) {

        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        if (!activity.reachedEnd && !activity.isLoading) {

            // SongByCatSongCallback.onEnd clears this at the end of every result.
            activity.isLoading = true;
            new Handler().postDelayed(new SongByCatLoadRunnable(this), 0);
        }
    }
}
