/*
 * Opens SongByArtistActivity for a tapped artist row and passes that artist as the "item" extra.
 * The owner and the list come from the ArtistLoadCallback that built the adapter.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import com.apps.utils.RecyclerItemClickListener.ItemClickCallback;

class ArtistClickCallback implements ItemClickCallback {

    final ArtistLoadCallback owner;
    /**
     * Raw list shared with the adapter; each element is cast to Serializable for the intent, so it
     * must implement it.
     */
    final ArrayList artists;

    ArtistClickCallback(ArtistLoadCallback owner, ArrayList artists) {

        this.owner = owner;
        this.artists = artists;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent artistIntent = new Intent(owner.activity, SongByArtistActivity.class);
        artistIntent.putExtra( "item", (Serializable) artists.get(position));
        owner.activity.startActivity(artistIntent);
    }
}
