/*
 * Opens the detail screen for a tapped library entry, chosen by the name argument. The artist
 * label opens SongByArtistActivity with the artist object, and the albums label opens
 * SongByCatActivity with the album's id and title. Any other name is ignored.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.R;
import com.apps.acahub.SongByArtistActivity;
import com.apps.acahub.SongByCatActivity;

class LibraryItemClickListener implements ItemClickListener {
    final LibraryFragment owner;

    LibraryItemClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onClick(int position, String name) {
        Intent intent;
        if (name.equals(owner.getString(R.string.artist))) {
            intent = new Intent(owner.getActivity(), SongByArtistActivity.class);
            intent.putExtra("item", owner.artists.get(position));
            owner.startActivity(intent);
        } else if (name.equals(owner.getString(R.string.albums))) {
            intent = new Intent(owner.getActivity(), SongByCatActivity.class);
            intent.putExtra("type", owner.getString(R.string.albums));
            // Position indexes the fragment's albums list directly, so it must follow that list's
            // order.
            intent.putExtra("id", owner.albums.get(position).getId());
            intent.putExtra("name", owner.albums.get(position).getTitle());
            owner.startActivity(intent);
        }
    }
}
