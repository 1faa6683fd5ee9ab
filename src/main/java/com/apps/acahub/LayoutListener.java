/*
 * Finishes adding a page once layout has run, so the pager's real height is known. It removes
 * itself after the first callback. When the pager is shorter than 250 dp, it shrinks the thumbnail
 * to a square as tall as the pager. It then tags the page view with its index and inserts it first
 * in the container.
 */
package com.apps.acahub;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseActivity.PageHolder owner;
    final RoundedImageView thumbnail;
    final View contentView;
    final int index;
    final ViewGroup container;

    LayoutListener(BaseActivity.PageHolder owner, RoundedImageView thumbnail, View contentView, int index, ViewGroup container) {
        this.owner = owner;
        this.thumbnail = thumbnail;
        this.contentView = contentView;
        this.index = index;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering at once stops this from running on every later layout pass, which would
        // try to add the same view again.
        this.owner.activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.owner.activity.viewPager.getHeight() < BaseActivity.dpToPx(this.owner.activity, 250)) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.owner.activity.viewPager.getHeight(), this.owner.activity.viewPager.getHeight());
            // The thumbnail is centered.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.thumbnail.setLayoutParams(params);
        }

        // The tag joins "myview" and the index, so index 3 gives "myview3".
        this.contentView.setTag("myview" + this.index);
        this.container.addView(this.contentView, 0);
    }
}
