/*
 * On a passed-on tap, reads the album at that position from the owner's adapter. It starts
 * SongByCatActivity with type set to the albums label, and the album's id and title as id and
 * name.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.R;
import com.apps.acahub.SongByCatActivity;

/**
 * Opens the songs of the tapped search album.
 */
class ArtistAlbumClickListener implements ItemClickListener {
    final ArtistAlbumsFragment owner;

    ArtistAlbumClickListener(ArtistAlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String type) {
        // The type argument is not used; albumsAdapter must already exist when taps arrive.
        Intent intent = new Intent(owner.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", owner.getString(R.string.albums));
        intent.putExtra("id", owner.albumsAdapter.getAlbum(position).getId());
        intent.putExtra("name", owner.albumsAdapter.getAlbum(position).getTitle());
        owner.startActivity(intent);
    }
}
