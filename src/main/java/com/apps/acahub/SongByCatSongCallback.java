/*
 * Applies each page of category songs to SongByCatActivity. A non-empty page is appended and
 * advances page, an empty page sets reachedEnd, and a failure shows the server error. In every
 * case the progress bar hides and isLoading clears.
 */
package com.apps.acahub;

import android.view.View;

import java.util.ArrayList;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import app.listener.SongListCallback;
import app.model.Song;
import app.music.item.Playlist;

class SongByCatSongCallback implements SongListCallback {

    final SongByCatActivity activity;

    SongByCatSongCallback(SongByCatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {

        // The full-screen progress state replaces the list only on the first load; later pages
        // append while the list stays shown.
        if (activity.songs.size() == 0) {

            activity.songs.clear();

            activity.songList.setVisibility(View.GONE);
            activity.emptyContainer.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String error, ArrayList<Song> songs) {

        if (error.equals("1")) {

            if (songs.size() != 0) {

                activity.songs.addAll(songs);

                // Keep the playing queue in sync when this category is the one being played
                if (activity.isPaging)
                    if (AppState.queueSource.equals(activity.listId)) {

                        // The queue is rebuilt from the whole accumulated list, so songs keep the
                        // indexes they had before this page.
                        AppState.queue.clear();
                        AppState.queue.addAll(activity.songs);

                        try {
                            // An empty Playlist is posted on the bus after the queue changes; a
                            // failure to post is only logged.
                            GlobalBus.getBus().post(new Playlist("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                // page advances only on a non-empty page, so after a server error the same page is
                // requested again.
                ++activity.page;
                activity.showSongs();
            } else {

                activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                activity.reachedEnd = true;
                activity.updateEmptyState();
            }
        } else {

            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }

        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
