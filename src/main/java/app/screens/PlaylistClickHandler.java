/*
 * On a playlist tap, opens SongByServerPlaylistActivity with "type" set to the playlist string and
 * "item" set to the adapter's entry at the tapped position; the name argument is ignored.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.R;
import com.apps.acahub.SongByServerPlaylistActivity;

class PlaylistClickHandler implements ItemClickListener {

    final PlaylistsFragment fragment;

    PlaylistClickHandler(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, String name) {
        Intent intent = new Intent(fragment.getActivity(), SongByServerPlaylistActivity.class);
        intent.putExtra("type", fragment.getString(R.string.playlist));
        intent.putExtra("item", fragment.adapter.getAlbum(position));
        fragment.startActivity(intent);
    }
}
