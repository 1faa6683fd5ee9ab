package app.screens;

import androidx.appcompat.widget.SearchView;

class SongsQueryListener implements SearchView.c_2 {
    final LatestFragment owner;

    SongsQueryListener(LatestFragment fragment) {
        owner = fragment;
    }

    /**
     * Filters the loaded songs on every keystroke without a new request. Filtering is skipped
     * while owner.searchView.d() returns true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.songsAdapter != null && !owner.searchView.d()) {
            owner.songsAdapter.getSearchFilter().filter(newText);
            owner.songsAdapter.c();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView default handling.
        return false;
    }
}
