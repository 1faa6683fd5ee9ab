/*
 * Posted at the end of the ad interval, it sets the shared ready flag and clears the timer-running
 * flag.
 */
package com.apps.utils;

/**
 * Runs when the ad interval is over: the next item click may show an interstitial.
 */
class AdTimerRunnable implements Runnable {
    final MusicUtils utils;

    AdTimerRunnable(MusicUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        AppState.isAdReady = true;
        AppState.isAdTimerRunning = false;
    }
}
