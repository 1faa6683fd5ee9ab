/*
 * Picasso load callback that hands both fades to the activity. Success fades imageView out and
 * placeholderView in; failure fades imageView out unless its alpha is already exactly 0.
 */
package com.apps.acahub;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadReplaceCallback implements Callback {
    final BaseActivity activity;
    final ImageView imageView;
    final ImageView placeholderView;

    ImageLoadReplaceCallback(BaseActivity activity, ImageView imageView, ImageView placeholderView) {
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
        // The comparison is an exact float check against 0.0f, the alpha that
        // FadeOutAnimationListener sets.
        if (this.imageView.getAlpha() != 0.0f) {
            this.activity.animateOut(this.imageView);
        }
    }
}
