/*
 * Picasso callback. When a load succeeds it asks the activity to fade imageView out and
 * placeholderView in. When a load fails it fades imageView out only if that view is not already
 * fully transparent.
 */
package com.apps.acahub;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadCrossfadeCallback implements Callback {
    final BaseActivity activity;
    final ImageView imageView;
    final ImageView placeholderView;

    ImageLoadCrossfadeCallback(BaseActivity activity, ImageView imageView, ImageView placeholderView) {
        this.activity = activity;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onSuccess() {
        this.activity.animateOut(this.imageView);
        this.activity.animateIn(this.placeholderView);
    }

    @Override
    public void onError(Exception e) {
        // A view already at alpha 0 is not faded again.
        if (this.imageView.getAlpha() != 0.0f) {
            this.activity.animateOut(this.imageView);
        }
    }
}
