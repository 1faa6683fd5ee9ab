/*
 * Item tap callback for the home latest row; it forwards the tapped position to the ad helper of
 * the fragment held by the HomeDataCallback.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

/**
 * Taps in the home latest row go to the ad helper with the section label that HomeItemClickListener
 * plays.
 */
class HomeLatestClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final HomeDataCallback owner;

    HomeLatestClickListener(HomeDataCallback homeDataCallback) {
        owner = homeDataCallback;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The label is the literal "Latest", not a string resource as in the recent and trending
        // rows.
        owner.owner.adHelper.notifyAndShowAd(position, "Latest");
    }
}
