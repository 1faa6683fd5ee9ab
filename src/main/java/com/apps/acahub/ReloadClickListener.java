/*
 * Reloads the artist's songs by calling loadArtistSongs on any click of the view it is attached
 * to.
 */
package com.apps.acahub;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SongByArtistActivity activity;

    ReloadClickListener( SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadArtistSongs();
    }
}
