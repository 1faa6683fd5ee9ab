/*
 * After Picasso finishes, this callback swaps the visible image. On success the activity fades
 * imageView out and placeholderView in; on error only imageView is faded, and only if it is still
 * visible.
 */
package com.apps.acahub;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ImageLoadSwapCallback implements Callback {
    final BaseActivity activity;
    final ImageView imageView;
    final ImageView placeholderView;

    ImageLoadSwapCallback(BaseActivity activity, ImageView imageView, ImageView placeholderView) {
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
        // Visible here means any alpha other than 0, so a dimmed image at 0.5 is still faded out.
        if (this.imageView.getAlpha() != 0.0f) {
            this.activity.animateOut(this.imageView);
        }
    }
}
