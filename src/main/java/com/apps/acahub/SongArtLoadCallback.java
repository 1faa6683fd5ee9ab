package com.apps.acahub;

import java.util.ArrayList;

import app.model.Song;

class SongArtLoadCallback implements com.squareup.picasso.Callback {
    private final SongByOFFPlaylistActivity activity;

    SongArtLoadCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * If the art fails, the last song's image fills cover and background. An empty list falls back
     * to the placeholder.
     */
    @Override
    public void onError(Exception ex) {
        if (activity.songList.size() > 0) {
            com.squareup.picasso.Picasso p = com.squareup.picasso.Picasso.get();
            ArrayList<Song> songs = activity.songList;
            // These loads have no callback, so a second failure does not loop back here.
            p.load(songs.get(songs.size() - 1).getImage()).into(activity.coverImageView);

            com.squareup.picasso.Picasso p2 = com.squareup.picasso.Picasso.get();
            ArrayList<Song> songs2 = activity.songList;
            p2.load(songs2.get(songs2.size() - 1).getImage()).into(activity.backgroundImageView);
        } else {
            activity.coverImageView.setImageResource(R.drawable.placeholder_song);
            activity.backgroundImageView.setImageResource(R.drawable.placeholder_song);
        }
    }

    @Override
    public void onSuccess() {
    }
}
