/*
 * Search box listener for the song search screen. A submit stores the new query, renames the list,
 * resets paging and clears the rows, then loads page 1. Offline, a toast is shown and the old
 * results stay.
 */
package app.screens;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.apps.acahub.R;
import com.apps.utils.AppState;

/**
 * Song search: typing is ignored, and a submit restarts the search at page 1.
 */
class SongSearchQueryListener implements SearchView.OnQueryTextListener {
    final SongSearchFragment owner;

    SongSearchQueryListener(SongSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.adLoader.isNetworkAvailable()) {
            // Spaces become %20, the same encoding HomeQueryListener uses.
            AppState.searchQuery = query.replace(" ", "%20");
            // The list name follows the new query, so a queue from the old search is kept apart.
            owner.category = "search:" + AppState.searchQuery;
            owner.page = 1;
            // Both paging flags are reset, or a finished old search would block loading pages of
            // the new one.
            owner.loadingMore = false;
            owner.endReached = false;
            owner.songs.clear();
            // The adapter is null before the first answer has set one, so it is checked first.
            if (owner.songsAdapter != null) {
                owner.songsAdapter.notifyDataSetChanged();
            }
            // The request uses the new AppState.searchQuery and page 1.
            owner.loadSongs();
        } else {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // true in both branches, so the submit counts as handled either way.
        return true;
    }
}
