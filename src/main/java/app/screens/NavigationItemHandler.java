package app.screens;

import android.view.MenuItem;

import b.k.a.h_2;

import com.apps.acahub.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

class NavigationItemHandler implements BottomNavigationView.b_2 {

    final DashboardFragment dashboard;

    NavigationItemHandler(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean a(MenuItem item) {
        // An interstitial is requested on every selection, before the switch, even for ids with no
        // case.
        dashboard.adManager.showInterstitialAd(0, "Ads");
        h_2 fragment = null;
        // Each tab selection builds a new fragment instance and passes the matching title to the
        // dashboard.
        switch (item.getItemId()) {
            case R.id.bottom_home:
                fragment = new HomeFragment();
                dashboard.showFragment(fragment, dashboard.a(R.string.app_name));
                break;

            case R.id.bottom_categories:
                fragment = new CategoriesFragment();
                dashboard.showFragment(fragment, dashboard.a(R.string.categories));
                break;

            case R.id.bottom_latest:
                fragment = new LatestFragment();
                dashboard.showFragment(fragment, dashboard.a(R.string.latest));
                break;

            case R.id.bottom_recent:
                fragment = new RecentSongsFragment();
                dashboard.showFragment(fragment, dashboard.a(R.string.recently_played));
                break;
        }
        // True is returned for every id, including ones with no case, which change nothing.
        return true;
    }
}
