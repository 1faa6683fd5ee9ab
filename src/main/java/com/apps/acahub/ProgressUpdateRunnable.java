/*
 * Runnable that calls progressUpdater.update on the activity each time it runs.
 */
package com.apps.acahub;

class ProgressUpdateRunnable implements Runnable {

    final BaseActivity activity;

    ProgressUpdateRunnable(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.progressUpdater.update();
    }
}
