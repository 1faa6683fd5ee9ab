/*
 * Receives one page of the server playlist and merges it into SongByServerPlaylistActivity's
 * state. onStart shows the progress bar only for the first page; onEnd appends songs, advances the
 * page, keeps the play queue in step when this playlist is playing, or records an error for the
 * empty view. Whatever the reply, onEnd hides the progress bar and clears isLoading, so the scroll
 * listener may load again.
 */
package com.apps.acahub;

import android.view.View;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.ArrayList;

import app.listener.SongListCallback;
import app.model.Song;
import app.music.item.Playlist;

/**
 * Receives one page of the server playlist's songs.
 */
class ServerPlaylistSongsCallback implements SongListCallback {
    final SongByServerPlaylistActivity activity;

    ServerPlaylistSongsCallback(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The progress bar covers the list only while the first page loads.
        if (activity.songList.size() == 0) {
            activity.songsRecycler.setVisibility(View.GONE);
            activity.emptyContainer.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs) {
        // A status other than "1" counts as a server error.
        if (status.equals("1")) {
            if (songs.size() != 0) {
                activity.songList.addAll(songs);
                // The playing queue follows the list when this playlist is the one being played.
                if (AppState.queueSource.equals(activity.listId)) {
                    AppState.queue.clear();
                    AppState.queue.addAll(activity.songList);
                    // After the queue is rebuilt, a Playlist event with empty fields is posted on
                    // the GlobalBus.
                    GlobalBus.getBus().post(new Playlist("", "", null));
                }
                // The page moves on only after a page with songs, so a failed request is retried
                // with the same page number.
                ++activity.page;
                activity.showSongs();
            } else {
                // An empty page ends the paging.
                activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                activity.reachedEnd = true;
                activity.updateEmptyState();
            }
        } else {
            // A server error leaves reachedEnd false, so scrolling or the retry button can request
            // the same page again.
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.updateEmptyState();
        }
        // These two steps run for every reply, success or not, so the progress bar never stays up
        // and paging is never locked.
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
