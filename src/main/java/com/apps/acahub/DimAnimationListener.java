/*
 * Animator listener that leaves the given image at half opacity once an animation ends. The start,
 * cancel and repeat callbacks do nothing.
 */
package com.apps.acahub;

import android.animation.Animator;
import android.widget.ImageView;

class DimAnimationListener implements Animator.AnimatorListener {
    final BaseActivity activity;
    final ImageView imageView;

    DimAnimationListener(BaseActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The alpha is written at the end, so the view stays dimmed to 0.5 after the animator
        // finishes.
        this.imageView.setAlpha(0.5f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
