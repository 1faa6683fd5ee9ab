package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchAlbumClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchAlbumClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    /**
     * The album search button opens ArtistAlbumsFragment, tagged with the search_albums label and
     * added to the back stack.
     */
    @Override
    public void onClick(View view) {
        ArtistAlbumsFragment albumSearchFragment = new ArtistAlbumsFragment();

        b.k.a.B transaction = owner.o().a();
        transaction.a(4097);
        transaction.c((b.k.a.h_2) owner.o().c().get(owner.o().b()));
        transaction.a(R.id.fragment, albumSearchFragment, owner.a(R.string.search_albums));
        transaction.a(owner.a(R.string.search_albums));
        transaction.a();
    }
}
