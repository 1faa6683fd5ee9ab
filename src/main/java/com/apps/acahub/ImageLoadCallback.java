/*
 * Hides the given progress bar when a Picasso image load ends, whether it succeeded or failed.
 * This way the spinner does not stay visible after the attempt.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final BaseActivity.PageHolder owner;
    final ProgressBar progressBar;

    ImageLoadCallback(BaseActivity.PageHolder owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void onError(Exception e) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }
}
