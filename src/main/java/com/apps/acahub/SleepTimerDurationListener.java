/*
 * Turns the sleep timer sheet's seek bar into a duration in seconds, stores it in AppState and
 * resets the activity's remaining time and label to match.
 */
package com.apps.acahub;

import android.widget.SeekBar;

import com.apps.utils.AppState;

/**
 * Sets the sleep timer's length in minutes (at least one) from the sheet's seek bar.
 */
class SleepTimerDurationListener implements SeekBar.OnSeekBarChangeListener {
    final BaseActivity activity;

    SleepTimerDurationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so setting the bar's position from code does not reset a running
        // timer.
        if (fromUser) {
            // Progress is minutes with a floor of one: progress 0 gives 60 seconds, progress 15
            // gives 900.
            AppState.sleepTimerDuration = Math.max(1, progress) * 60;
            activity.sleepTimerRemaining = AppState.sleepTimerDuration;
            activity.updateSleepTimerLabel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
