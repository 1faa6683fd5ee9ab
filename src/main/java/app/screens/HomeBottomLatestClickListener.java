/*
 * Switches the dashboard's static bottom navigation to the latest tab on click; any exception from
 * that call only prints a stack trace.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;

class HomeBottomLatestClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeBottomLatestClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_latest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
