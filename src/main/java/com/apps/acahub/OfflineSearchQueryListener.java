/*
 * Filters the offline song adapter as the search text changes, but only while an adapter exists
 * and the search view is expanded.
 */
package com.apps.acahub;

import androidx.appcompat.widget.SearchView;

class OfflineSearchQueryListener implements SearchView.OnQueryTextListener {
    final SongByOfflineActivity activity;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    OfflineSearchQueryListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            this.activity.adapter.getFilter().filter(newText);
            this.activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
