/*
 * Filters the recent-songs list as the user types in its search view; returning false on submit
 * leaves the submit to the default handling.
 */
package app.screens;

import androidx.appcompat.widget.SearchView;

class RecentQueryListener implements SearchView.OnQueryTextListener {
    final RecentSongsFragment owner;

    RecentQueryListener(RecentSongsFragment recentSongsFragment) {
        this.owner = recentSongsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs only once RecentSongsLoader has built the adapter and while the search
        // view is expanded.
        if (owner.songsAdapter != null && !owner.searchView.isIconified()) {
            owner.songsAdapter.getFilter().filter(newText);
            owner.songsAdapter.notifyDataSetChanged();
        }
        return true;
    }
}
