/*
 * Click handler for the trending section's filter link; it keeps the home fragment and passes it,
 * with the tapped view, to the static HomeFragment.openPlaylistMenu.
 */
package app.screens;

import android.view.View;

/**
 * The "Filter" link of the trending section opens the category filter menu.
 */
class FilterClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, because the static menu call needs the fragment passed in
     * explicitly.
     */
    final HomeFragment owner;

    FilterClickListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment.openPlaylistMenu(owner, view);
    }
}
