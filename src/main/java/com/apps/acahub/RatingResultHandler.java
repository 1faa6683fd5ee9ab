/*
 * Applies a fetched rating for the current song to a RatingBar and a message view, and stores it
 * as the user's rating in the shared queue.
 */
package com.apps.acahub;

import android.widget.RatingBar;
import android.widget.TextView;

import com.apps.utils.AppState;

class RatingResultHandler implements core.app.interfaces.RatingCallback {
    private final BaseActivity activity;
    private final RatingBar ratingBar;
    private final TextView messageView;

    RatingResultHandler(BaseActivity activity, RatingBar ratingBar, TextView messageView) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.messageView = messageView;
    }

    @Override
    public void onRatingResult(String status, String message, int rating) {
        // A rating of zero or less means no rating yet: the bar shows 5 as a default and the
        // thanks message is not set.
        if (rating > 0) {
            ratingBar.setRating(rating);
            messageView.setText(activity.getString(R.string.thanks_for_rating));
        } else {
            ratingBar.setRating(5.0f);
        }
        // Stored even when zero, so an unrated song's queue entry holds "0".
        AppState.queue.get(activity.viewPager.getCurrentItem()).setUserRating(String.valueOf(rating));
    }

    @Override
    public void onRequestStart() {
    }
}
