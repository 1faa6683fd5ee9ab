/*
 * Runnable posted to show the application's loaded interstitial ad and then clear the shared
 * ad-ready flag.
 */
package com.apps.utils;

import com.apps.acahub.MyApplication;

/**
 * Shows the loaded interstitial a moment after the "showing ads" toast, then starts a new ad
 * interval.
 */
class ShowAdRunnable implements Runnable {
    final MusicUtils utils;
    final MyApplication application;

    ShowAdRunnable(MusicUtils utils, MyApplication application) {
        this.utils = utils;
        this.application = application;
    }

    @Override
    public void run() {
        application.showInterstitialAd();
        // Clearing the flag means the next ad is not shown until other code sets
        // AppState.isAdReady again.
        AppState.isAdReady = false;
    }
}
