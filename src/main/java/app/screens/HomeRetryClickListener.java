/*
 * Retry handler for the home server-error panel; it reaches HomeFragment through the
 * HomeDataCallback that created it and calls loadHomeOrShowError.
 */
package app.screens;

import android.view.View;

class HomeRetryClickListener implements View.OnClickListener {
    final HomeDataCallback owner;

    HomeRetryClickListener(HomeDataCallback homeDataCallback) {
        owner = homeDataCallback;
    }

    @Override
    public void onClick(View view) {
        owner.owner.loadHomeOrShowError();
    }
}
