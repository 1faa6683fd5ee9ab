/*
 * Filters the playlist adapter as the search text changes, but only while no network is available.
 */
package com.apps.acahub;

import androidx.appcompat.widget.SearchView;

class SongSearchListener implements SearchView.OnQueryTextListener {
    private final SongByMyPlaylistActivity activity;

    SongSearchListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter != null && !activity.utils.isNetworkAvailable()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        // Returns true in every case, marking the change as handled even when no filter ran.
        return true;
    }
}
