/*
 * Turns an artist search result into navigation. On success it opens SongByArtistActivity for the
 * first artist returned, and any further matches are ignored. Otherwise it shows a toast for no
 * match or for a server error.
 */
package com.apps.acahub;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import app.core.interfaces.ArtistListCallback;
import app.model.Artist;

class ArtistSearchCallback implements ArtistListCallback {

    final BaseActivity activity;

    ArtistSearchCallback(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(String error, ArrayList<Artist> artists) {

        // All result handling is skipped when getApplicationContext returns null.
        if (activity.getApplicationContext() != null) {
            if (error.equals("1")) {
                if (artists.size() != 0) {
                    Intent artistIntent = new Intent(activity, SongByArtistActivity.class);
                    artistIntent.putExtra("item", artists.get(0));
                    activity.startActivity(artistIntent);
                } else
                    Toast.makeText(activity, activity.getString(R.string.err_no_artist_found), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
