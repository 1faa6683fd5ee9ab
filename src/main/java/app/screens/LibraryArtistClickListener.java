/*
 * Hands a tap on a library artist row to the owning fragment's adHelper through notifyAndShowAd,
 * passing the tapped position with the artist label string.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;

class LibraryArtistClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final LibraryFragment owner;

    LibraryArtistClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.adHelper.notifyAndShowAd(position, owner.getString(R.string.artist));
    }
}
