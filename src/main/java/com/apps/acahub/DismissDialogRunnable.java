/*
 * Dismisses the sleep timer bottom sheet; SleepTimerClickListener posts it one second after the
 * timer starts.
 */
package com.apps.acahub;

class DismissDialogRunnable implements Runnable {

    final SleepTimerClickListener listener;

    DismissDialogRunnable(SleepTimerClickListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {

        listener.dialog.dismiss();
    }
}
