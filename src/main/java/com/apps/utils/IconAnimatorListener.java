/*
 * Animator listener that does no work on end except detach itself.
 */
package com.apps.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the pop-in of an icon (MusicUtils.animateViewIn); the icon keeps its final state, so
 * nothing is undone when the animation ends.
 */
class IconAnimatorListener extends AnimatorListenerAdapter {
    final MusicUtils utils;

    IconAnimatorListener(MusicUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaching keeps a reused animator from calling this listener again when it is started a
        // second time.
        animation.removeListener(this);
    }
}
