/*
 * Fallback for a failed Picasso load on the offline playlist screen. It loads the last song's
 * image into the cover and background views, or shows the placeholder song drawable when the list
 * is empty.
 */
package com.apps.acahub;

class SongArtLoadCallback implements com.squareup.picasso.Callback {
    private final SongByOFFPlaylistActivity activity;

    SongArtLoadCallback(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception ex) {
        if (activity.songList.size() > 0) {
            // If this image also fails, no further fallback runs, because these loads pass no
            // callback.
            com.squareup.picasso.Picasso.get().load(activity.songList.get(activity.songList.size() - 1).getImage()).into(activity.coverImageView);

            com.squareup.picasso.Picasso.get().load(activity.songList.get(activity.songList.size() - 1).getImage()).into(activity.backgroundImageView);
        } else {
            activity.coverImageView.setImageResource(R.drawable.placeholder_song);
            activity.backgroundImageView.setImageResource(R.drawable.placeholder_song);
        }
    }

    @Override
    public void onSuccess() {
    }
}
