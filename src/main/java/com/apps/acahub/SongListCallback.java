/*
 * Receives one page of an artist's songs. A non-empty page is appended to the activity's list, the
 * page counter advances and the list is shown. An empty page or a server error sets the error text
 * and updates the empty state instead. isLoading is cleared at the end of every result.
 */
package com.apps.acahub;

import android.view.View;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.ArrayList;

import app.music.item.Playlist;
import app.model.Song;

class SongListCallback implements app.listener.SongListCallback {
    final SongByArtistActivity activity;

    SongListCallback(SongByArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        // The spinner hides and the banner ad is attached on every result, before the status is
        // checked.
        activity.progressBar.setVisibility(View.GONE);
        activity.apiHelper.attachBannerAd(activity.adContainer);

        if (status.equals("1")) {
            if (songs.size() != 0) {
                this.activity.songs.addAll(songs);
                if (this.activity.adapterReady) {
                    // If the player queue was built from this list, it is refilled with all loaded
                    // songs and an empty Playlist is posted on the bus. This lets a playing queue
                    // grow as more pages arrive.
                    if (AppState.queueSource.equals(activity.cacheKey)) {
                        AppState.queue.clear();
                        AppState.queue.addAll(activity.songs);
                        try {
                            GlobalBus.getBus().post(new Playlist("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                activity.page += 1;
                activity.showSongList();
            } else {
                activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                // An empty page sets reachedEnd to true; a server error does not.
                activity.reachedEnd = true;
                activity.updateEmptyState();
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        activity.isLoading = false;
    }

    @Override
    public void onStart() {
        // The loading view replaces the list only while nothing has loaded yet. Later pages load
        // while the current list stays visible.
        if (this.activity.songs.size() == 0) {
            this.activity.songs.clear();
            this.activity.emptyContainer.setVisibility(View.GONE);
            this.activity.songsList.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

    }
}
