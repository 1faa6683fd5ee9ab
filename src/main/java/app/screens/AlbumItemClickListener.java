/*
 * Opens the song list for a tapped album: it reads the album at that position from the owning
 * fragment's albumsAdapter and starts SongByCatActivity with the albums type, the album's id and
 * its title as extras.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.R;
import com.apps.acahub.SongByCatActivity;

class AlbumItemClickListener implements ItemClickListener {
    final AlbumsFragment owner;

    AlbumItemClickListener(AlbumsFragment albumsFragment) {
        this.owner = albumsFragment;
    }

    @Override
    public void onClick(int position, String type) {
        Intent intent = new Intent(owner.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", owner.getString(R.string.albums));
        intent.putExtra("id", owner.albumsAdapter.getAlbum(position).getId());
        intent.putExtra("name", owner.albumsAdapter.getAlbum(position).getTitle());
        owner.startActivity(intent);
    }
}
