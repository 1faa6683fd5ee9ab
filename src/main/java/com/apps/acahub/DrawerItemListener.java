/*
 * Routes a drawer tap to its screen. The drawer closes first, and then the item id picks either a
 * list screen, handled by showFragment, or a separate activity started on top of the current one.
 * List screens need MainActivity. From any other activity, showFragment brings an existing
 * MainActivity back to the top and passes the item id in the "nav" extra, where MainActivity
 * replays the same selection. The login item, and the profile item when nobody is logged in, both
 * go through the utils logout call.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.apps.utils.AppState;
import com.google.android.material.navigation.NavigationView;

import app.screens.AlbumsFragment;
import app.screens.LibraryFragment;
import app.screens.PlaylistsFragment;

/**
 * Opens the screen a navigation drawer item names. List screens are fragments shown in
 * MainActivity; any other screen first returns to MainActivity with the item's id.
 */
class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final BaseActivity activity;

    DrawerItemListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.drawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        // nav_home passes no fragment, so showFragment clears MainActivity back to its dashboard.
        if (id == R.id.nav_home) {
            showFragment(id, null, null);
        } else if (id == R.id.nav_library) {
            showFragment(id, new LibraryFragment(), activity.getString(R.string.nav_library));
        } else if (id == R.id.nav_albums) {
            showFragment(id, new AlbumsFragment(), activity.getString(R.string.albums));
        } else if (id == R.id.nav_playlists) {
            showFragment(id, new PlaylistsFragment(), activity.getString(R.string.playlist));
        } else if (id == R.id.nav_my_playlists) {
            activity.startActivity(new Intent(activity, Add2OfflinePlaylistActivity.class));
        } else if (id == R.id.nav_offline) {
            activity.startActivity(new Intent(activity, SongByOfflineActivity.class));
        } else if (id == R.id.nav_downloads) {
            activity.startActivity(new Intent(activity, SongByOfflineActivity.class).putExtra("type", "downloads"));
        } else if (id == R.id.nav_suggest) {
            activity.startActivity(new Intent(activity, SuggestionActivity.class));
        } else if (id == R.id.nav_settings) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        } else if (id == R.id.nav_about) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        } else if (id == R.id.nav_profile) {
            // Without a login, the profile item leads to the login screen.
            if (AppState.loggedIn) {
                activity.startActivity(new Intent(activity, ProfileEditActivity.class));
            } else {
                activity.utils.logout();
            }
        } else if (id == R.id.nav_login) {
            // The login item takes the same logout path the profile item uses without a login.
            activity.utils.logout();
        }
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    // A null fragment means the home screen: MainActivity with nothing above the dashboard.
    private void showFragment(int itemId, Fragment fragment, String title) {
        if (activity instanceof MainActivity) {
            if (fragment == null) {
                ((MainActivity) activity).showHome();
            } else {
                ((MainActivity) activity).openFragment(fragment, title);
            }
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
            // delivers this intent to its onNewIntent instead of creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // MainActivity looks the id up in its own drawer menu and runs this listener again
            // with it.
            intent.putExtra("nav", itemId);
            activity.startActivity(intent);
        }
    }
}
