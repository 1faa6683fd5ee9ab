/*
 * Ties the shared endless-scroll base to AlbumsFragment. The page and count the base passes are
 * ignored, and the owner's own flags decide whether loadAlbums runs.
 */
package app.screens;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

/**
 * Requests the next album page when scrolling reaches the end.
 */
class AlbumsScrollListener extends EndlessScrollListener {
    final AlbumsFragment owner;

    AlbumsScrollListener(AlbumsFragment fragment, LinearLayoutManager manager) {
        super(manager);
        owner = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // One request at a time, and none after the last page. Later pages reuse the adapter.
        if (!owner.endReached && !owner.loading) {
            // The flags are set before the request starts, so further scroll events while it runs
            // do nothing.
            owner.loading = true;
            owner.adapterReady = true;
            owner.loadAlbums();
        }
    }
}
