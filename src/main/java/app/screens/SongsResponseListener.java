package app.screens;

import android.view.View;

import app.listener.SongListCallback;
import app.model.Playlist;
import app.model.Song;

import com.apps.acahub.R;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.ArrayList;

/**
 * Handles song page responses for LatestFragment.
 */
class SongsResponseListener implements SongListCallback {
    final LatestFragment owner;

    SongsResponseListener(LatestFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        // Nothing is updated while owner.d() is null.
        if (owner.d() != null) {
            if (status.equals("1")) {
                if (songs.size() != 0) {
                    owner.songs.addAll(songs);
                    // Keep the running play queue in sync with the newly loaded page
                    if (owner.loadingMore && AppState.queueName.equals(owner.listName)) {
                        AppState.playQueue.clear();
                        AppState.playQueue.addAll(owner.songs);
                        try {
                            // An empty Playlist is posted after the queue grows. Any exception is
                            // printed, and the page is still shown.
                            GlobalBus.getInstance().b(new Playlist("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // page advances only after rows arrive, so a failed page is retried with the
                    // same number.
                    owner.page++;
                    owner.showSongs();
                } else {
                    // An empty page sets endReached, which stops further scroll loads.
                    owner.errorMessage = owner.a(R.string.err_no_songs_found);
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.a(R.string.err_server);
                owner.updateEmptyState();
            }
            // The spinner is hidden and loading is cleared on every handled path.
            owner.progressBar.setVisibility(View.GONE);
            owner.loading = false;
        }
    }

    @Override
    public void onStart() {
        // The spinner hides the list only while no songs are loaded.
        if (owner.songs.size() == 0) {
            owner.songs.clear();
            owner.emptyLayout.setVisibility(View.GONE);
            owner.songsRecycler.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
