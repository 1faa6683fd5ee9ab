/*
 * Opens SongByArtistActivity for the tapped artist in ArtistsFragment, passing the adapter item at
 * that position as the "item" extra.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.SongByArtistActivity;

class ArtistClickListener implements ItemClickListener {
    final ArtistsFragment owner;

    ArtistClickListener(ArtistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String text) {
        // The text argument is not used; only the position selects the artist.
        Intent intent = new Intent(owner.getActivity(), SongByArtistActivity.class);
        intent.putExtra("item", owner.artistAdapter.getItem(position));
        owner.startActivity(intent);
    }
}
