/*
 * Row tap callback for the playlists grid; it forwards the position to the fragment's apiHelper.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

/**
 * Hands the tapped playlist position to apiHelper with an empty text argument.
 */
class PlaylistsRowClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final PlaylistsFragment owner;

    PlaylistsRowClickListener(PlaylistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The empty text is passed instead of a section label, unlike the home rows.
        owner.apiHelper.notifyAndShowAd(position, "");
    }
}
