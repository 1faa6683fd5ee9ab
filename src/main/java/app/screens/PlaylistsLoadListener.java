/*
 * Callback for the playlist task. onStart shows only the spinner. onEnd copies the playlists into
 * the fragment, sets errorMessage and a new adapter, then lets updateEmptyState choose between the
 * grid and an error view.
 */
package app.screens;

import android.view.View;

import app.adapter.AlbumListAdapter;
import app.listener.PlaylistListCallback;
import app.model.Playlist2;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * Handles the playlist answer for PlaylistsFragment.
 */
class PlaylistsLoadListener implements PlaylistListCallback {
    final PlaylistsFragment owner;

    PlaylistsLoadListener(PlaylistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
        // Both the error view and the grid are hidden so only the spinner shows during the
        // request.
        owner.emptyLayout.setVisibility(View.GONE);
        owner.playlistsRecycler.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String status, ArrayList<Playlist2> playlists) {
        // Answers after the fragment has left its activity are ignored, because getString and the
        // adapter need it.
        if (owner.getActivity() != null) {
            if (status.equals("1")) {
                owner.playlists.clear();
                // The list is cleared first, so a retry replaces the earlier rows.
                owner.playlists.addAll(playlists);
                // Set even when playlists arrive. It only matters when the list is empty: then a
                // "1" answer shows the no-playlist view, not a server error.
                owner.errorMessage = owner.getString(R.string.err_no_playlist_found);
                owner.adapter = new AlbumListAdapter(owner.getActivity(), owner.playlists);
                owner.playlistsRecycler.setAdapter(owner.adapter);
            } else {
                // On failure the old playlists are kept, so updateEmptyState still shows the grid
                // if any were loaded before.
                owner.errorMessage = owner.getString(R.string.err_server);
            }
            owner.updateEmptyState();
            // The spinner is hidden after the view choice, on both paths.
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
