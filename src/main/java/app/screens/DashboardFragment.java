package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.k.a.h_2;

import com.apps.acahub.MainActivity;
import com.apps.acahub.R;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the bottom navigation and swaps child screens into fragment_dash, starting on
 * HomeFragment.
 */
public class DashboardFragment extends h_2 {
    /**
     * Static field: it holds the navigation view of the most recently created dashboard.
     */
    public static BottomNavigationView bottomNavigation;
    MusicUtils adManager;
    b.k.a.n fragmentManager;
    DialogHelper session;

    @Override
    public View a(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_dashboard, group, false);
        f(true);
        adManager = new MusicUtils(d());
        fragmentManager = o();
        bottomNavigation = view.findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new NavigationItemHandler(this));
        session = new DialogHelper(d());
        showFragment(new HomeFragment(), a(R.string.app_name));
        return view;
    }

    public void showFragment(h_2 fragment, String title) {
        b.k.a.B transaction = fragmentManager.a();
        transaction.a(4097);
        // Titles are matched by text, so only a title exactly equal to the search string takes
        // this branch.
        if (title.equals(a(R.string.search))) {
            // Reads the fragment list at the index given by fragmentManager.b(); that index must
            // be in range.
            transaction.c((h_2) fragmentManager.c().get(fragmentManager.b()));
            transaction.a(R.id.fragment_dash, (h_2) fragment, title);
            transaction.a(title);
        } else
            transaction.b(R.id.fragment_dash, (h_2) fragment, title);
        transaction.a();
        ((MainActivity) d()).r().a(title);
    }
}
