/*
 * Calls LibraryFragment.loadLibrary on every click, running the library load again from the reload
 * button.
 */
package app.screens;

import android.view.View;

class LibraryReloadClickListener implements View.OnClickListener {
    final LibraryFragment owner;

    LibraryReloadClickListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadLibrary();
    }
}
