/*
 * Applies a filter chosen from a popup menu to the artist songs screen. It stores the menu title,
 * resets paging state and reloads the songs from page 1.
 */
package com.apps.acahub;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ArtistFilterMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SongByArtistActivity activity;

    ArtistFilterMenuListener(SongByArtistActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.filter = String.valueOf(item.getTitle());

        activity.songs.clear();
        // Clearing the three flags and the page starts a fresh listing; the label drops " Songs",
        // so "Pop Songs" shows as "Pop".
        activity.isLoading = activity.reachedEnd = activity.adapterReady = false;
        activity.page = 1;
        activity.filterView.setText(String.valueOf(item.getTitle()).replace(" Songs", ""));
        activity.loadArtistSongs();

        return true;
    }
}
