/*
 * Handler for the home filter popup. It turns the chosen title into AppState.selectedLanguage,
 * empties the home lists when online, and asks the home fragment to load its feed again.
 */
package app.screens;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.apps.utils.AppState;

/**
 * A filter menu choice reloads the home feed for that category's language (its name without
 * " Songs", as the language screen saves it); "All Songs" goes back to the saved languages.
 */
class PlaylistMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final HomeFragment owner;

    PlaylistMenuClickListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String title = item.getTitle().toString();
        // For example, "Pop Songs" becomes "Pop". "All Songs" takes the languages saved in
        // owner.prefs.
        AppState.selectedLanguage = title.equals("All Songs") ? owner.prefs.getLanguage() : title.replace(" Songs", "");
        // The feed callback appends, so the old rows are dropped first; offline the screen is kept.
        if (owner.adHelper.isNetworkAvailable()) {
            owner.banners.clear();
            owner.albums.clear();
            owner.artists.clear();
            owner.songs.clear();
            owner.playlists.clear();
            // recentSongs is static on HomeFragment, so it is shared by every instance and must be
            // cleared here too.
            HomeFragment.recentSongs.clear();
            // The banner row gets a new snap helper with the new feed.
            if (owner.snapHelper != null) {
                // Detaching with null frees the banner recycler, so a later helper can attach to
                // it.
                owner.snapHelper.attachToRecyclerView(null);
            }
        }
        // loadHome runs online and offline alike, after the language is set.
        owner.loadHome();
        return true;
    }
}
