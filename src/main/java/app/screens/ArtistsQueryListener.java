/*
 * Default artist query listener. Each keystroke runs the adapter filter over loaded rows and
 * refreshes, skipped while collapsed or before the first page. Submit returns false, so no request
 * is sent.
 */
package app.screens;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the loaded artists by name as the user types.
 */
class ArtistsQueryListener implements SearchView.OnQueryTextListener {
    final ArtistsFragment owner;

    ArtistsQueryListener(ArtistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.artistAdapter != null && !owner.searchView.isIconified()) {
            owner.artistAdapter.getFilter().filter(newText);
            owner.artistAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
