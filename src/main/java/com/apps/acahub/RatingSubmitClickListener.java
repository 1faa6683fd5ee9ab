/*
 * Checks a rating before sending it. If no stars are selected or there is no network, a toast
 * explains why; otherwise submitRating receives the rating.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

class RatingSubmitClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final RatingBar ratingBar;

    RatingSubmitClickListener(BaseActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View v) {
        String message;
        if (ratingBar.getRating() == 0.0f) {
            message = activity.getString(R.string.select_rating);
        } else if (activity.utils.isNetworkAvailable()) {
            // The float rating is truncated to an int, so 3.5 stars is sent as "3". This path
            // returns before any toast.
            activity.submitRating(String.valueOf((int) ratingBar.getRating()));
            return;
        } else {
            message = activity.getString(R.string.err_internet_not_conn);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
