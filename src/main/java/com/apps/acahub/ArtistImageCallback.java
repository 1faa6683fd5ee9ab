/*
 * Picasso callback that fades in the artist background once its image loads. On error it does
 * nothing, so the background stays as it was.
 */
package com.apps.acahub;

import com.squareup.picasso.Callback;

class ArtistImageCallback implements Callback {

    final SongByArtistActivity activity;

    ArtistImageCallback(SongByArtistActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        activity.fade_in(activity.artistBackground);
    }

    @Override
    public void onError(Exception e) {

    }
}
