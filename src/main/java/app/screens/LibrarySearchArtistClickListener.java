package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchArtistClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchArtistClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    /**
     * Adds the artist search screen above the current fragment. The screen is tagged with the
     * search_artist label, and the same label names its back stack entry.
     */
    @Override
    public void onClick(View view) {
        ArtistSearchFragment artistSearchFragment = new ArtistSearchFragment();

        b.k.a.B transaction = owner.o().a();
        transaction.a(4097);
        transaction.c((b.k.a.h_2) owner.o().c().get(owner.o().b()));
        transaction.a(R.id.fragment, artistSearchFragment, owner.a(R.string.search_artist));
        transaction.a(owner.a(R.string.search_artist));
        transaction.a();


    }
}
