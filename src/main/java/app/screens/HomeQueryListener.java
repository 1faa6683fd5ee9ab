/*
 * Search box listener for the home screen. Typing does nothing. A submit stores the encoded query
 * in AppState and adds a SongSearchFragment over the hidden current screen as one back-stack step.
 * Offline, a toast is shown and nothing else changes.
 */
package app.screens;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.apps.acahub.R;
import com.apps.utils.AppState;

/**
 * A submitted home search opens the song search screen above the current one with the query.
 */
class HomeQueryListener implements SearchView.OnQueryTextListener {
    final HomeFragment owner;

    HomeQueryListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling, so no request runs
        // until submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Offline, true is still returned so the submit counts as handled while the screen stays
        // as it is.
        if (!owner.adHelper.isNetworkAvailable()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            return true;
        }
        // Spaces become %20, as in the other search requests.
        AppState.searchQuery = query.replace(" ", "%20");
        // The query must be stored first: the SongSearchFragment constructor reads
        // AppState.searchQuery into its list name.
        SongSearchFragment searchFragment = new SongSearchFragment();
        androidx.fragment.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This hides the fragment at the index equal to the back-stack count. That index is the
        // last one added when one base fragment sits under one added fragment per back-stack
        // entry.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.fragment, searchFragment, owner.getString(R.string.search_songs));
        // Popping this entry reverses the whole transaction: the search screen is removed and the
        // hidden screen is shown again.
        transaction.addToBackStack(owner.getString(R.string.search_songs));
        transaction.commit();
        // Focus leaves the home search field once the search screen is added.
        owner.searchView.clearFocus();
        return true;
    }
}
