/*
 * A submit stores the encoded query in the shared AppState, resets paging, clears the grid and
 * asks the owner for page 1.
 */
package app.screens;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.apps.acahub.R;
import com.apps.utils.AppState;

/**
 * Artist search: typing is ignored, and a submit restarts the search at page 1.
 */
class ArtistSearchQueryListener implements SearchView.OnQueryTextListener {
    final ArtistSearchFragment owner;

    ArtistSearchQueryListener(ArtistSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the search view, so nothing is filtered or sent.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.apiHelper.isNetworkAvailable()) {
            // Spaces become %20, so "rock band" is stored as "rock%20band". Album search reads the
            // same field.
            AppState.searchQuery = query.replace(" ", "%20");
            owner.page = 1;
            // With loadingMore false, showArtists builds a fresh adapter for the new results.
            owner.loadingMore = false;
            owner.endReached = false;
            owner.artists.clear();
            if (owner.artistAdapter != null) {
                // Refreshing before the request clears the old rows at once; an adapter exists
                // only after a first page.
                owner.artistAdapter.notifyDataSetChanged();
            }
            owner.loadArtists();
        } else {
            // Without network nothing is reset, so the previous results stay on screen.
            Toast.makeText(owner.getActivity(), owner.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
