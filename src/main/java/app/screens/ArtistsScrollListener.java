/*
 * Ties the endless-scroll base to the artist grid, ignoring the page it passes in favour of the
 * owner's.
 */
package app.screens;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

/**
 * Requests the next artist page when scrolling reaches the end.
 */
class ArtistsScrollListener extends EndlessScrollListener {
    final ArtistsFragment owner;

    ArtistsScrollListener(ArtistsFragment fragment, LinearLayoutManager manager) {
        super(manager);
        owner = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        if (!owner.endReached && !owner.loading) {
            // loading blocks repeat requests until the answer arrives. loadingMore makes
            // showArtists refresh the existing adapter, below the loading row the handler adds.
            owner.loading = true;
            owner.loadingMore = true;
            owner.loadArtists();
        }
    }
}
