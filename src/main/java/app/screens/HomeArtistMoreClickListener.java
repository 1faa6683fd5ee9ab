/*
 * Opens the full artist list over the home screen: the transaction hides the current fragment,
 * adds a new ArtistsFragment to the fragment container under the artist tag, and goes on the back
 * stack so Back undoes both; the action bar title is then set.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.MainActivity;
import com.apps.acahub.R;

class HomeArtistMoreClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeArtistMoreClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        ArtistsFragment artistsFragment = new ArtistsFragment();
        androidx.fragment.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment at the index equal to the back-stack count is treated as the visible one;
        // with an empty back stack that is index 0.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.fragment, artistsFragment, owner.getString(R.string.artist));
        transaction.addToBackStack(owner.getString(R.string.artist));
        transaction.commit();
        ((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.getString(R.string.artist));
    }
}
