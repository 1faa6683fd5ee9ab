/*
 * Wraps BaseActivity.loadData in a Runnable, so the load runs on whatever thread or handler
 * executes it.
 */
package com.apps.acahub;

class BaseActivityLoadTask implements Runnable {
    private final BaseActivity activity;

    BaseActivityLoadTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
