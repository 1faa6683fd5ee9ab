/*
 * Runs an album search for ArtistAlbumsFragment when the query is submitted: it resets paging,
 * stores the query in AppState.searchQuery and reloads from page 1.
 */
package app.screens;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.apps.acahub.R;
import com.apps.utils.AppState;

class AlbumsQueryListener implements SearchView.OnQueryTextListener {
    final ArtistAlbumsFragment owner;

    AlbumsQueryListener(ArtistAlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView, so no search runs until the query is
        // submitted.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.apiHelper.isNetworkAvailable()) {
            // Resetting page, loadingMore and endReached lets the new query page from the start
            // again.
            owner.page = 1;
            owner.loadingMore = false;
            owner.endReached = false;
            // Spaces become %20, so "rock ballads" is stored as "rock%20ballads".
            AppState.searchQuery = query.replace(" ", "%20");
            owner.albums.clear();
            // The adapter may not exist yet if no results have been shown before.
            if (owner.albumsAdapter != null) {
                owner.albumsAdapter.notifyDataSetChanged();
            }
            owner.loadAlbums();
        } else {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // Returning true tells the SearchView that the submit was handled, both online and
        // offline.
        return true;
    }
}
