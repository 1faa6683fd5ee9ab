/*
 * Receives the start and end of an album page request for AlbumsFragment and updates the
 * fragment's list, page counter and views. onStart shows the spinner only while no albums are
 * loaded, so loading a later page does not hide the grid.
 */
package app.screens;

import android.view.View;

import app.listener.AlbumsCallback;
import app.model.EqualizerChangeEvent;

import com.apps.acahub.R;

import java.util.ArrayList;

class AlbumsLoadListener implements AlbumsCallback {
    final AlbumsFragment owner;

    AlbumsLoadListener(AlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEnd(String status, ArrayList<EqualizerChangeEvent> albums) {
        // Nothing is updated while owner.getActivity() is null.
        if (owner.getActivity() != null) {
            // Status "1" means success; any other value is treated as a server error.
            if (status.equals("1")) {
                if (albums.size() != 0) {
                    // page advances only after a non-empty page; for example, a page of 20 albums
                    // moves page from 1 to 2.
                    owner.page++;
                    owner.albums.addAll(albums);
                    owner.showAlbums();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_albums_found);
                    // An empty page ends paging, and because albums may already hold items,
                    // updateEmptyState then keeps the grid visible.
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // This runs for every outcome, so loading is always cleared and another page can be
            // requested.
            owner.progressBar.setVisibility(View.GONE);
            owner.loading = false;
        }
    }

    @Override
    public void onStart() {
        if (owner.albums.size() == 0) {
            owner.albums.clear();
            owner.emptyLayout.setVisibility(View.GONE);
            owner.albumsRecycler.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
