/*
 * Opens the artist search screen over the library: a new ArtistSearchFragment is added to the
 * fragment container under the search-artist tag while the current fragment is hidden.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchArtistClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchArtistClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onClick(View view) {
        ArtistSearchFragment artistSearchFragment = new ArtistSearchFragment();

        androidx.fragment.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment at the back-stack-count index is hidden, and addToBackStack lets Back bring
        // it back.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.fragment, artistSearchFragment, owner.getString(R.string.search_artist));
        transaction.addToBackStack(owner.getString(R.string.search_artist));
        transaction.commit();


    }
}
