/*
 * Click handler for the recent section's "all" link; it changes the selected tab of
 * DashboardFragment's static bottom navigation.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;

/**
 * The recent section's "all" link switches to the recent tab of the bottom navigation.
 */
class RecentAllClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RecentAllClickListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // Selecting by id goes through the navigation's own item handling, just as a tap on that
        // tab would.
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_recent);
    }
}
