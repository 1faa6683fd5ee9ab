/*
 * Opens the song search screen over the library by hiding the current fragment and adding a
 * SongSearchFragment under the search-songs tag, recorded on the back stack.
 */
package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onClick(View v) {
        SongSearchFragment libSearchFragment = new SongSearchFragment();

        androidx.fragment.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.fragment, libSearchFragment, owner.getString(R.string.search_songs));
        transaction.addToBackStack(owner.getString(R.string.search_songs));
        // commit only schedules the transaction; the swap runs later on the main thread.
        transaction.commit();


    }
}
