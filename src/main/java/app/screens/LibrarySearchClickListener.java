package app.screens;

import android.view.View;

import com.apps.acahub.R;

class LibrarySearchClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibrarySearchClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    /**
     * Adds the song search screen above the current top fragment. The screen is tagged with the
     * search_songs label, and the same label names its back stack entry.
     */
    @Override
    public void onClick(View v) {
        SongSearchFragment libSearchFragment = new SongSearchFragment();

        b.k.a.B transaction = owner.o().a();
        transaction.a(4097);
        transaction.c((b.k.a.h_2) owner.o().c().get(owner.o().b()));
        transaction.a(R.id.fragment, libSearchFragment, owner.a(R.string.search_songs));
        transaction.a(owner.a(R.string.search_songs));
        transaction.a();


    }
}
