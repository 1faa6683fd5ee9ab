/*
 * Opens the album search screen over the library: the click hides the current fragment, adds a new
 * ArtistAlbumsFragment to the fragment container tagged with the search-albums string, and records
 * this on the back stack so Back reverses the hide and the add.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchAlbumClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchAlbumClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onClick(View view) {
        ArtistAlbumsFragment albumSearchFragment = new ArtistAlbumsFragment();

        androidx.fragment.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The visible fragment is taken as the one at the index equal to the back-stack count.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.fragment, albumSearchFragment, owner.getString(R.string.search_albums));
        transaction.addToBackStack(owner.getString(R.string.search_albums));
        transaction.commit();
    }
}
