/*
 * Item tap callback for the home trending row; it forwards the tapped position and the songs label
 * to the ad helper of the fragment held by the HomeDataCallback.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;

/**
 * Taps in the home trending row go to the ad helper with the section label that HomeItemClickListener
 * plays.
 */
class HomeTrendingClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final HomeDataCallback owner;

    HomeTrendingClickListener(HomeDataCallback homeDataCallback) {
        owner = homeDataCallback;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Trending rows use the R.string.songs label, not a trending label.
        owner.owner.adHelper.notifyAndShowAd(position, owner.owner.getString(R.string.songs));
    }
}
