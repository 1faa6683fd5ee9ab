/*
 * Filters the category screen's search adapter as the user types. Submit returns false and leaves
 * the SearchView's default handling. Change returns true even when nothing is filtered.
 */
package com.apps.acahub;

import androidx.appcompat.widget.SearchView;

class SongByCatQueryListener implements SearchView.OnQueryTextListener {

    final SongByCatActivity activity;

    SongByCatQueryListener(SongByCatActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Typing is ignored while there is no adapter or the search view is iconified.
        if (activity.searchAdapter != null && !activity.searchView.isIconified()) {

            activity.searchAdapter.getFilter().filter(newText);
            activity.searchAdapter.notifyDataSetChanged();
        }

        return true;
    }
}
