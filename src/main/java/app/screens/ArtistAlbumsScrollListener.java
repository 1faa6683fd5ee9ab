/*
 * Requests the next album page for ArtistAlbumsFragment when EndlessScrollListener calls
 * onLoadMore, unless paging has ended or a load is already running.
 */
package app.screens;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

class ArtistAlbumsScrollListener extends EndlessScrollListener {
    final ArtistAlbumsFragment albumsFragment;

    ArtistAlbumsScrollListener(ArtistAlbumsFragment fragment, LinearLayoutManager manager) {
        super(manager);
        albumsFragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The page and totalItemCount arguments are ignored; the fragment's own page counter
        // decides what is loaded.
        if (!albumsFragment.endReached && !albumsFragment.loading) {
            // loading is set before posting, so further scroll callbacks cannot start a second
            // load.
            albumsFragment.loading = true;
            // A zero-delay post runs the load on a later pass of the current thread's looper.
            new Handler().postDelayed(new ArtistAlbumsLoadRunnable(this), 0L);
        }
    }
}
