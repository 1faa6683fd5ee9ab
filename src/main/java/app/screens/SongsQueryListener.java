package app.screens;

import androidx.appcompat.widget.SearchView;

class SongsQueryListener implements SearchView.OnQueryTextListener {
    final SongsByCatFragment owner;

    SongsQueryListener(SongsByCatFragment fragment) {
        owner = fragment;
    }

    /**
     * Filters the loaded songs on every keystroke without a new request. Filtering is skipped
     * while owner.searchView.isIconified() returns true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.songsAdapter != null && !owner.searchView.isIconified()) {
            owner.songsAdapter.getFilter().filter(newText);
            owner.songsAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView default handling.
        return false;
    }
}
