/*
 * Wraps BaseActivity.refreshData in a Runnable, so the refresh runs wherever the task is executed.
 */
package com.apps.acahub;

class BaseActivityRefreshTask implements Runnable {
    private final BaseActivity activity;

    BaseActivityRefreshTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}
