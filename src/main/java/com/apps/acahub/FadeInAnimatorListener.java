/*
 * When the fade-in ends, this animator listener sets the view's alpha to 1, so the view finishes
 * fully opaque whatever alpha the animator last set. Start, cancel and repeat do nothing.
 */
package com.apps.acahub;

import android.animation.Animator;
import android.view.View;

class FadeInAnimatorListener implements Animator.AnimatorListener {

    final SongByArtistActivity activity;
    final View view;

    FadeInAnimatorListener(SongByArtistActivity activity, View view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
