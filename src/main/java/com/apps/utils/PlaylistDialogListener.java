/*
 * Handles the playlist dialog's list events. A row tap adds the captured song to the playlist at
 * that position through utils.playlistStore, shows a toast saying whether the song was added or
 * was already there, and closes the dialog. When the list reports that it is empty, the empty text
 * is shown in place of the RecyclerView. The playlists list must be in the same order as the rows,
 * because positions index into it.
 */
package com.apps.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;
import app.music.interfaces.ListEventHandler;
import app.music.item.Playlist;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * Rows of the playlist dialog: a tapped playlist gets the song and the dialog closes; when the list
 * becomes empty the empty text replaces it.
 */
public class PlaylistDialogListener implements ListEventHandler {
    final MusicUtils utils;
    final Song song;
    final ArrayList<Playlist> playlists;
    final Boolean isOnline;
    final Dialog dialog;
    final TextView emptyText;
    final RecyclerView recyclerView;

    PlaylistDialogListener(MusicUtils utils, Song song, ArrayList<Playlist> playlists, Boolean isOnline, Dialog dialog, TextView emptyText, RecyclerView recyclerView) {
        this.utils = utils;
        this.song = song;
        this.playlists = playlists;
        this.isOnline = isOnline;
        this.dialog = dialog;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    /**
     * The position comes from the row adapter and is used directly with playlists.get, so both
     * must hold the same items in the same order.
     */
    @Override
    public void onItemClick(int position) {
        // A song already in the playlist is not added twice.
        String message = utils.playlistStore.addSongToPlaylist(playlists.get(position).getId(), song)
                ? utils.context.getString(R.string.playlist_dialog_song_added)
                : utils.context.getString(R.string.playlist_dialog_already_added);
        // The toast uses utils.context, not the dialog, so it stays on screen after the dismiss
        // that follows.
        Toast.makeText(utils.context, message, Toast.LENGTH_SHORT).show();
        // The dialog closes after every tap, whether or not the song was added.
        dialog.dismiss();
    }

    @Override
    public void onEmpty() {
        // GONE rather than INVISIBLE gives the list's space to the empty text.
        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
