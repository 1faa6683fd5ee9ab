/*
 * Handles the reply to a rating submission on the player screen. The progress dialog is shown
 * while the request runs. On success, the current queue song gets the server's average, a total
 * incremented by one and the user's rating, and the rating bar shows the average.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.apps.utils.AppState;

class RatingAddCallback implements core.app.interfaces.RatingCallback {
    private final BaseActivity activity;
    private final ProgressDialog progressDialog;
    private final String ratingValue;

    RatingAddCallback(BaseActivity activity, ProgressDialog progressDialog, String ratingValue) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.ratingValue = ratingValue;
    }

    /**
     * Only status "true" counts as success. Any other status shows the connection error, whatever
     * the message says. The progress and rating dialogs are dismissed on both paths.
     */
    @Override
    public void onRatingResult(String status, String message, int rating) {
        // A null status would throw here before any dialog is dismissed.
        if (status.equals("true")) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // When the message contains "already", only the toast is shown, and the queue entry
            // and rating bar stay unchanged.
            if (!message.contains("already")) {
                // Writes to the song at the pager's current page, so the queue index must line up
                // with the pager position.
                AppState.queue.get(activity.viewPager.getCurrentItem()).setAverageRating(String.valueOf(rating));
                String totalRate = AppState.queue.get(activity.viewPager.getCurrentItem()).getTotalRate();
                // An empty total counts as zero, so "" becomes "1" and "4" becomes "5". A
                // non-numeric total throws NumberFormatException.
                int rateCount = totalRate.isEmpty() ? 0 : Integer.parseInt(totalRate);
                AppState.queue.get(activity.viewPager.getCurrentItem()).setTotalRate(String.valueOf(rateCount + 1));
                // The user rating stores the value given to the constructor, while the average and
                // the bar use the rating returned in the reply.
                AppState.queue.get(activity.viewPager.getCurrentItem()).setUserRating(ratingValue);
                activity.ratingBar.setRating(rating);
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        activity.dialog.dismiss();
    }

    @Override
    public void onRequestStart() {
        // The dialog shown here is the same one that onRatingResult later dismisses.
        progressDialog.show();
    }
}
