/*
 * Applies album page results to ArtistAlbumsFragment the same way AlbumsLoadListener does for
 * AlbumsFragment: a non-empty page is appended and advances page, an empty page sets endReached,
 * and a status other than "1" shows the server error.
 */
package app.screens;

import android.view.View;

import app.listener.AlbumsCallback;
import app.model.EqualizerChangeEvent;

import com.apps.acahub.R;

import java.util.ArrayList;

class ArtistAlbumsResponseListener implements AlbumsCallback {
    final ArtistAlbumsFragment owner;

    ArtistAlbumsResponseListener(ArtistAlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEnd(String status, ArrayList<EqualizerChangeEvent> albums) {
        // A response that arrives after the fragment has left its activity changes nothing, since
        // getString needs an attached fragment.
        if (owner.getActivity() != null) {
            if (status.equals("1")) {
                if (albums.size() != 0) {
                    owner.page++;
                    owner.albums.addAll(albums);
                    owner.showAlbums();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_albums_found);
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // The spinner is hidden and loading is cleared whatever the status, so the scroll
            // listener can ask for another page.
            owner.progressBar.setVisibility(View.GONE);
            owner.loading = false;
        }
    }

    @Override
    public void onStart() {
        // The spinner shows only when nothing is loaded yet, so later pages keep the list visible.
        if (owner.albums.size() == 0) {
            owner.albums.clear();
            owner.emptyLayout.setVisibility(View.GONE);
            owner.albumsRecycler.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
