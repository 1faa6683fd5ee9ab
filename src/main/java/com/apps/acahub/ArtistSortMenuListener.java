/*
 * Applies a sort order chosen from a popup menu. It stores the title as sortOrder, clears the
 * songs and the paging flags, shows the title unchanged and reloads.
 */
package com.apps.acahub;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ArtistSortMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SongByArtistActivity activity;

    ArtistSortMenuListener(SongByArtistActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.sortOrder = String.valueOf(item.getTitle());

        activity.songs.clear();
        activity.isLoading = activity.reachedEnd = activity.adapterReady = false;
        // Paging restarts at page 1, so the reload fetches the first page in the new order.
        activity.page = 1;
        activity.sortView.setText(String.valueOf(item.getTitle()));
        activity.loadArtistSongs();

        return true;
    }
}
