/*
 * Applies a song page result to SongsByCatFragment. A non-empty page is appended, may refresh the
 * global play queue, advances page and redraws the list; an empty page ends paging, and a status
 * other than "1" shows the server error.
 */
package app.screens;

import android.view.View;

import app.listener.SongListCallback;
import app.music.item.Playlist;
import app.model.Song;

import com.apps.acahub.R;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.ArrayList;

/**
 * Handles song page responses for SongsByCatFragment.
 */
class SongsResponseListener implements SongListCallback {
    final SongsByCatFragment owner;

    SongsResponseListener(SongsByCatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        // Nothing is updated while owner.getActivity() is null.
        if (owner.getActivity() != null) {
            if (status.equals("1")) {
                if (songs.size() != 0) {
                    owner.songs.addAll(songs);
                    // Keep the running play queue in sync with the newly loaded page
                    if (owner.loadingMore && AppState.queueSource.equals(owner.category)) {
                        // The queue is rebuilt from all loaded songs so its order matches the
                        // list; for example, 20 queued songs plus 20 new ones gives 40. This
                        // happens only for scroll loads while this category is playing.
                        AppState.queue.clear();
                        AppState.queue.addAll(owner.songs);
                        // A failing bus post is caught and printed, so the page is still counted
                        // and shown.
                        try {
                            GlobalBus.getBus().postSticky(new Playlist("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    owner.page++;
                    owner.showSongs();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_songs_found);
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // The spinner is hidden and isLoading is cleared for every outcome, so the scroll
            // listener can request again.
            owner.loadingBar.setVisibility(View.GONE);
            owner.isLoading = false;
        }
    }

    @Override
    public void onStart() {
        // The spinner shows only before the first page, so later pages keep the list in view.
        if (owner.songs.size() == 0) {
            owner.songs.clear();
            owner.emptyView.setVisibility(View.GONE);
            owner.songList.setVisibility(View.GONE);
            owner.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
