/*
 * Animator listener that makes the given image fully transparent when an animation ends. The other
 * three callbacks are empty.
 */
package com.apps.acahub;

import android.animation.Animator;
import android.widget.ImageView;

class FadeOutAnimationListener implements Animator.AnimatorListener {
    final BaseActivity activity;
    final ImageView imageView;

    FadeOutAnimationListener(BaseActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Exactly 0 is the alpha that the image-load callbacks test in onError before they fade a
        // view out again.
        this.imageView.setAlpha(0.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
