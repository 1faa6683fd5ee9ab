package com.apps.acahub;

import android.os.Handler;
import android.view.View;

import com.apps.utils.AppState;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Starts the sleep timer and closes the bottom sheet.
 */
class SleepTimerClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final BottomSheetDialog dialog;

    SleepTimerClickListener(BaseActivity activity, BottomSheetDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Reset the countdown and clear the finished flag before the first tick, which runs one
        // second later; a tick already posted is removed first.
        activity.sleepTimerRemaining = AppState.sleepTimerDuration;
        AppState.sleepTimerFinished = false;
        AppState.handler.removeCallbacks(activity.timerRunnable);
        AppState.handler.postDelayed(activity.timerRunnable, 1000);
        activity.updateSleepTimerLabel();

        // The sheet stays open for one second after the tap.
        new Handler().postDelayed(new DismissDialogRunnable(this), 1000);
    }
}
