/*
 * update() posts runnable, a ProgressUpdateRunnable, on activity.handler every 1000 ms while a
 * song plays. stop() cancels the pending run.
 */
package com.apps.acahub;

import com.apps.utils.AppState;

/**
 * Once a second while a song plays: seek bar, times and lyrics follow the player. Also pauses the
 * player when the sleep timer has run out.
 */
class ProgressUpdater {
    final BaseActivity activity;
    final Runnable runnable;

    ProgressUpdater(BaseActivity activity) {
        this.activity = activity;
        this.runnable = new ProgressUpdateRunnable(activity);
    }

    void update() {
        // Removing the pending run first keeps a single chain of updates, even when update() is
        // called from several places.
        activity.handler.removeCallbacks(runnable);
        if (!PlayerService.isPlaying()) {
            return;
        }
        if (AppState.sleepTimerFinished) {
            // The loop ends here. After the pause isPlaying() is false, so no further run is
            // posted until update() is called again.
            activity.sendPlayerAction(PlayerService.ACTION_PAUSE);
            return;
        }
        int position = PlayerService.player.getCurrentPosition();
        int duration = PlayerService.player.getDuration();
        activity.seekBar.setMax(duration);
        activity.seekBar.setProgress(position);
        activity.currentTime.setText(activity.utils.formatTime(position));
        activity.totalTime.setText(activity.utils.formatTime(duration));
        activity.lrcView.updateTime(position);
        activity.updateSleepTimerLabel();
        activity.handler.postDelayed(runnable, 1000);
    }

    void stop() {
        activity.handler.removeCallbacks(runnable);
    }
}
