/*
 * Toolbar menu handler on the home screen that starts LanguageSelectActivity from the fragment's
 * activity.
 */
package app.screens;

import android.content.Intent;
import android.view.MenuItem;

import com.apps.acahub.LanguageSelectActivity;

/**
 * The language menu item opens the language choice screen.
 */
class LanguageMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final HomeFragment owner;

    LanguageMenuClickListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getActivity(), LanguageSelectActivity.class));
        // Returning true marks the item as handled, so the menu's other handling does not run.
        return true;
    }
}
