/*
 * Forwards an artist tap in ArtistsFragment to owner.apiHelper.notifyAndShowAd with the position
 * and an empty second argument.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

class ArtistItemClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final ArtistsFragment owner;

    ArtistItemClickListener(ArtistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.apiHelper.notifyAndShowAd(position, "");
    }
}
