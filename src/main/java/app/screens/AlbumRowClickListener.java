/*
 * Bridges RecyclerItemClickListener touches to AlbumsFragment's apiHelper, which decides what
 * happens next; the touched view itself is not used.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

/**
 * Hands the tapped album position to apiHelper with an empty text argument.
 */
class AlbumRowClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final AlbumsFragment owner;

    AlbumRowClickListener(AlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.apiHelper.notifyAndShowAd(position, "");
    }
}
