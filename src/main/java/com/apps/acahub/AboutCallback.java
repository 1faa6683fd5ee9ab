/*
 * Drives the About screen from an authentication check. The activity's progress bar shows while
 * the check runs and hides on any result. Content loads and shows only when the status is "1".
 */
package com.apps.acahub;

import android.view.View;

import app.core.listener.AuthListener;

class AboutCallback implements AuthListener {
    final AboutActivity activity;

    AboutCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(String status, String message) {
        activity.progressBar.setVisibility(View.GONE);
        if (status.equals("1")) {
            activity.loadContent();
            activity.showContent();
        }
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
