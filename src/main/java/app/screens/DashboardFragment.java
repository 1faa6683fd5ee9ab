/*
 * Hosts the bottom navigation and swaps child screens into the R.id.fragment_dash container.
 * onCreateView wires a NavigationItemHandler, which calls showFragment, and opens HomeFragment
 * first with the app name as its title. showFragment replaces the current screen, except for the
 * search title: there it hides the current screen and adds the new one on top.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.apps.acahub.MainActivity;
import com.apps.acahub.R;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DashboardFragment extends Fragment {
    /**
     * Static, so one reference is shared and overwritten each time a dashboard view is created.
     */
    public static BottomNavigationView bottomNavigation;
    MusicUtils adManager;
    androidx.fragment.app.FragmentManager fragmentManager;
    DialogHelper session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_dashboard, group, false);
        setHasOptionsMenu(true);
        adManager = new MusicUtils(getActivity());
        fragmentManager = getFragmentManager();
        bottomNavigation = view.findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new NavigationItemHandler(this));
        session = new DialogHelper(getActivity());
        showFragment(new HomeFragment(), getString(R.string.app_name));
        return view;
    }

    public void showFragment(Fragment fragment, String title) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The search screen is layered on the back stack, so Back reveals the hidden screen. Every
        // other title replaces the current screen without adding a back stack entry.
        if (title.equals(getString(R.string.search))) {
            // Reads the fragment list at the index given by fragmentManager.getBackStackEntryCount(); that index must
            // be in range.
            transaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            transaction.add(R.id.fragment_dash, fragment, title);
            transaction.addToBackStack(title);
        } else
            transaction.replace(R.id.fragment_dash, fragment, title);
        // The action bar title is set right after commit, and the cast needs the host activity to
        // be a MainActivity.
        transaction.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }
}
