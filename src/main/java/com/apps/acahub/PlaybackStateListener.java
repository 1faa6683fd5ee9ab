package com.apps.acahub;

import com.apps.utils.AppState;

import app.screens.HomeFragment;
import core.app.models.Track;

class PlaybackStateListener implements core.app.interfaces.PlaybackListener {
    private final MainActivity activity;

    PlaybackStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The mini player and home's recent songs refresh on every playback change, whether or not an ad follows.
     */
    @Override
    public void onPlaybackChanged(String songId, String songName) {
        activity.miniPlayer.refresh();
        HomeFragment.refreshRecent();
        Track track = AppState.track;
        // An interstitial shows only for a present track whose value exceeds 1.0. A non-numeric
        // value throws NumberFormatException.
        if (track != null && Float.valueOf(track.getValue()) > Float.valueOf("1.0")) {
            activity.showInterstitialAd();
        }
    }

    @Override
    public void onRequestStart() {
    }
}
