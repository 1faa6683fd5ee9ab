/*
 * Makes the BaseActivity's shared animatedView fully opaque and clickable again once an animation
 * ends. Start, cancel and repeat events do nothing.
 */
package com.apps.acahub;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    private final BaseActivity activity;

    AnimationEndListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animatedView.setAlpha(1.0f);
        activity.animatedView.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
