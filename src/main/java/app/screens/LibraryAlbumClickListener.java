/*
 * Hands a tap on a library album row to the owning fragment's adHelper through notifyAndShowAd,
 * passing the tapped position with the albums label string.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;

class LibraryAlbumClickListener implements RecyclerItemClickListener.ItemClickCallback {
    final LibraryFragment owner;

    LibraryAlbumClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.adHelper.notifyAndShowAd(position, owner.getString(R.string.albums));
    }
}
