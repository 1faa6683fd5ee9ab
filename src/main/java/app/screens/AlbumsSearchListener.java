/*
 * Each keystroke runs the adapter filter over the albums already loaded, then refreshes the grid.
 */
package app.screens;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the loaded albums by name as the user types; no new request is sent.
 */
class AlbumsSearchListener implements SearchView.OnQueryTextListener {
    final AlbumsFragment owner;

    AlbumsSearchListener(AlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Skipped while the search view is collapsed or before the first adapter exists.
        if (owner.albumsAdapter != null && !owner.searchView.isIconified()) {
            owner.albumsAdapter.getFilter().filter(newText);
            owner.albumsAdapter.notifyDataSetChanged();
        }
        // true marks the change handled; submit returns false so the search view keeps its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
