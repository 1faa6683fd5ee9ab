/*
 * Requests the next song page for SongsByCatFragment when EndlessScrollListener calls onLoadMore,
 * unless paging has ended or a load is already running.
 */
package app.screens;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

class SongsScrollListener extends EndlessScrollListener {
    final SongsByCatFragment songsFragment;

    SongsScrollListener(SongsByCatFragment fragment, LinearLayoutManager manager) {
        super(manager);
        songsFragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        if (!songsFragment.endReached && !songsFragment.isLoading) {
            // isLoading is set before posting so further scroll callbacks cannot queue a second
            // load; the zero-delay post runs the load on a later pass of the current thread's
            // looper.
            songsFragment.isLoading = true;
            new Handler().postDelayed(new SongsLoadRunnable(this), 0L);
        }
    }
}
