/*
 * Forwards an album tap in ArtistAlbumsFragment to owner.apiHelper.notifyAndShowAd with the tapped
 * position and an empty second argument.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

class ArtistAlbumItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final ArtistAlbumsFragment owner;

    ArtistAlbumItemClickListener(ArtistAlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.apiHelper.notifyAndShowAd(position, "");
    }
}
