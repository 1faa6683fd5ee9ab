/*
 * Handles the create button of the playlist dialog. It checks the typed name and stores a new
 * playlist of the dialog's kind through utils.playlistStore. It then refreshes the dialog's list
 * and views in place; the playlists list and adapter belong to the dialog, so this listener
 * changes their contents rather than replacing them.
 */
package com.apps.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistDialogAdapter;
import app.music.item.Playlist;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * "Add" button of the playlist dialog: makes a playlist with the typed name and shows it in the
 * dialog's list.
 */
class AddPlaylistListener implements View.OnClickListener {
    final MusicUtils utils;
    final EditText nameField;
    final ArrayList<Playlist> playlists;
    final Boolean isOnline;
    final PlaylistDialogAdapter adapter;
    final TextView emptyText;
    final RecyclerView recyclerView;

    AddPlaylistListener(MusicUtils utils, EditText nameField, ArrayList<Playlist> playlists, Boolean isOnline, PlaylistDialogAdapter adapter, TextView emptyText, RecyclerView recyclerView) {
        this.utils = utils;
        this.nameField = nameField;
        this.playlists = playlists;
        this.isOnline = isOnline;
        this.adapter = adapter;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        String name = nameField.getText().toString().trim();
        // A name of only spaces trims to empty, so it is refused with a hint and nothing is
        // stored.
        if (name.isEmpty()) {
            Toast.makeText(utils.context, utils.context.getString(R.string.playlist_dialog_enter_name), Toast.LENGTH_SHORT).show();
            return;
        }
        utils.playlistStore.addPlaylist(name, isOnline);
        // The list is read again so the new playlist shows in the store's order.
        playlists.clear();
        playlists.addAll(utils.playlistStore.getPlaylists(isOnline));
        adapter.notifyDataSetChanged();
        nameField.setText("");
        // After a create the list has at least one playlist, so the empty text is hidden and the
        // list shown.
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        Toast.makeText(utils.context, utils.context.getString(R.string.playlist_dialog_created), Toast.LENGTH_SHORT).show();
    }
}
