/*
 * Hands a tap on a home artist row to the owning fragment's adHelper through notifyAndShowAd,
 * passing the tapped position with the artist label string.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;

class HomeArtistClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final HomeFragment owner;

    HomeArtistClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.adHelper.notifyAndShowAd(position, owner.getString(R.string.artist));
    }
}
