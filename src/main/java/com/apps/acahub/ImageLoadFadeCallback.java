/*
 * On a successful Picasso load, fades imageView out and placeholderView in through the activity.
 * On an error, only imageView is faded out, and only while its alpha is above zero.
 */
package com.apps.acahub;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadFadeCallback implements Callback {
    final BaseActivity activity;
    final ImageView imageView;
    final ImageView placeholderView;

    ImageLoadFadeCallback(BaseActivity activity, ImageView imageView, ImageView placeholderView) {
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
        // The zero test keeps an already hidden image from being animated a second time.
        if (this.imageView.getAlpha() != 0.0f) {
            this.activity.animateOut(this.imageView);
        }
    }
}
