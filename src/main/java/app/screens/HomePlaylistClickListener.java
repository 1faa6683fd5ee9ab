/*
 * Hands a tap on a home playlist row to the owning fragment's adHelper through notifyAndShowAd,
 * passing the tapped position with the playlist label string.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;

class HomePlaylistClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final HomeFragment owner;

    HomePlaylistClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.adHelper.notifyAndShowAd(position, owner.getString(R.string.playlist));
    }
}
