/*
 * Keeps both playlist lists of Add2OfflinePlaylistActivity, the offline adapter and the online
 * onlineAdapter, filtered by the same search text on every keystroke.
 */
package com.apps.acahub;

import androidx.appcompat.widget.SearchView;

/**
 * Filters both lists of "My playlists" by the search text.
 */
class MyPlaylistsQueryListener implements SearchView.OnQueryTextListener {
    final Add2OfflinePlaylistActivity activity;

    MyPlaylistsQueryListener(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's own handling, since filtering already
        // happened while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.getFilter().filter(newText);
        activity.onlineAdapter.getFilter().filter(newText);
        return true;
    }
}
