package com.apps.acahub;

import com.apps.utils.AppState;

/**
 * One-second tick of the sleep timer.
 */
class SleepTimerRunnable implements Runnable {

    final BaseActivity activity;

    SleepTimerRunnable(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        // A duration of N gives N ticks, so it ends about N seconds after the first tick.
        if (--activity.sleepTimerRemaining == 0) {

            // Reset to the full duration so the next start counts from the top.
            activity.sleepTimerRemaining = AppState.sleepTimerDuration;
            AppState.sleepTimerFinished = true;
            // Paused here too, so it also happens with the app in the background.
            activity.sendPlayerAction(PlayerService.ACTION_PAUSE);
        } else
            AppState.handler.postDelayed(activity.timerRunnable, 1000);
    }
}
