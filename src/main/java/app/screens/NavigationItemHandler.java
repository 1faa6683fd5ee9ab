/*
 * Maps bottom-navigation selections to screens. Each of the four item ids creates a new fragment
 * and hands it to DashboardFragment.showFragment with a matching title string. Every selection
 * first calls notifyAndShowAd with position 0 and "Ads", even before the id is checked.
 */
package app.screens;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.apps.acahub.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

class NavigationItemHandler implements BottomNavigationView.OnNavigationItemSelectedListener {

    final DashboardFragment dashboard;

    NavigationItemHandler(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        dashboard.adManager.notifyAndShowAd(0, "Ads");
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.bottom_home:
                fragment = new HomeFragment();
                dashboard.showFragment(fragment, dashboard.getString(R.string.app_name));
                break;

            case R.id.bottom_categories:
                fragment = new CategoriesFragment();
                dashboard.showFragment(fragment, dashboard.getString(R.string.categories));
                break;

            case R.id.bottom_latest:
                fragment = new SongsByCatFragment();
                dashboard.showFragment(fragment, dashboard.getString(R.string.latest));
                break;

            case R.id.bottom_recent:
                fragment = new RecentSongsFragment();
                dashboard.showFragment(fragment, dashboard.getString(R.string.recently_played));
                break;
        }
        // Returns true for every id, including unlisted ones, so the bar shows the item as
        // selected even when no screen changes.
        return true;
    }
}
