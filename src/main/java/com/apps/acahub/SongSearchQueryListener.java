/*
 * Live search for the offline playlist screen: each text change filters the adapter, as long as an
 * adapter exists and the search view is open.
 */
package com.apps.acahub;

import androidx.appcompat.widget.SearchView;

class SongSearchQueryListener implements SearchView.OnQueryTextListener {
    final SongByOFFPlaylistActivity activity;

    SongSearchQueryListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            this.activity.adapter.getFilter().filter(newText);
            this.activity.adapter.notifyDataSetChanged();
        }
        // True reports each text change as handled, while submit returns false so that
        // SearchView's default handling runs.
        return true;
    }
}
