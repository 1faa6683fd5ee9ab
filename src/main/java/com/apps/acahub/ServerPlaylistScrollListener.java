/*
 * Asks SongByServerPlaylistActivity for its next page of songs when the list scrolls near its end,
 * unless the paging is over or a request is running.
 */
package com.apps.acahub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

/**
 * Endless-scroll pager for the server playlist's songs.
 */
class ServerPlaylistScrollListener extends EndlessScrollListener {
    final SongByServerPlaylistActivity activity;

    ServerPlaylistScrollListener(SongByServerPlaylistActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // No load after the last page or while one is running.
        if (!activity.reachedEnd && !activity.isLoading) {
            // The flag is set before the request starts so further scroll callbacks during it are
            // ignored; ServerPlaylistSongsCallback clears it in onEnd.
            activity.isLoading = true;
            activity.loadSongs();
        }
    }
}
