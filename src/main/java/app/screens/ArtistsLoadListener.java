/*
 * Page handler for the artist grid, used for both list and search answers. onStart shows a spinner
 * or appends a loading row. onResult removes that row, then either appends rows and advances page
 * or records an error, and finally clears loading.
 */
package app.screens;

import android.view.View;

import app.core.interfaces.ArtistListCallback;
import app.model.Artist;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * Handles artist pages for ArtistsFragment.
 */
class ArtistsLoadListener implements ArtistListCallback {
    final ArtistsFragment owner;

    ArtistsLoadListener(ArtistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
        // The spinner replaces the grid only while nothing is loaded.
        if (owner.artists.size() == 0) {
            owner.emptyLayout.setVisibility(View.GONE);
            owner.artistsRecycler.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            // A loading row spans the grid below the tiles while the next page loads.
            owner.artists.add(null);
            // A null entry is the loading row. For example, with 20 artists shown it goes in at
            // index 20.
            owner.artistAdapter.notifyItemInserted(owner.artists.size() - 1);
        }
    }

    @Override
    public void onResult(String status, ArrayList<Artist> artists) {
        // A reply arriving after the fragment has left its activity changes nothing, loading
        // included.
        if (owner.getActivity() != null) {
            // remove(null) drops the first null entry, the loading row, and returns false on a
            // first page that had none.
            if (owner.artists.remove(null)) {
                owner.artistAdapter.notifyDataSetChanged();
            }
            // page advances only when rows arrive; an empty page ends paging.
            if (status.equals("1")) {
                if (artists.size() != 0) {
                    // Example: page 1 brings 20 artists, so page becomes 2, the list holds 20, and
                    // showArtists builds the adapter.
                    owner.page++;
                    owner.artists.addAll(artists);
                    owner.showArtists();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_artist_found);
                    // If artists are already shown, updateEmptyState keeps the grid and only the
                    // stored text changes.
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // Done on every outcome, so the next scroll can request again.
            owner.progressBar.setVisibility(View.GONE);
            owner.loading = false;
        }
    }
}
