/*
 * Hosts the dashboard and the list screens the drawer opens. onCreate inflates the main layout
 * into BaseActivity's content frame and adds the dashboard once. Both onCreate and onNewIntent
 * replay any "nav" item another activity sent. openFragment stacks a screen above the current one
 * on the back stack and showHome pops them all, both keeping the action bar title in step. The
 * back key and the playback listener tie into BaseActivity's drawer and sliding panel and into
 * PlayerService.
 */
package com.apps.acahub;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.screens.DashboardFragment;

/**
 * The home screen: the dashboard in R.id.fragment, with the drawer's list screens opened above it.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_main, frame);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // Only a fresh start adds the dashboard; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new DashboardFragment(), getString(R.string.app_name)).commit();
        }
        openNavItem(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNavItem(intent);
    }

    // Another screen's drawer sends its chosen item here by id.
    private void openNavItem(Intent intent) {
        int itemId = intent.getIntExtra("nav", 0);
        if (itemId != 0) {
            // Removing the extra keeps this intent from opening the same item a second time if it
            // is read again.
            intent.removeExtra("nav");
            MenuItem item = navigationView.getMenu().findItem(itemId);
            if (item != null) {
                // Replaying through DrawerItemListener runs the same branch as a drawer tap.
                // Because this is a MainActivity, showFragment acts directly here instead of
                // sending another intent.
                new DrawerItemListener(this).onNavigationItemSelected(item);
            }
        }
    }

    /**
     * Shows a list screen above the current one, with a back stack entry named by its title.
     */
    void openFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment current = fragmentManager.findFragmentById(R.id.fragment);
        if (current != null) {
            // The current screen is hidden, not removed, so it keeps its state and reappears when
            // this entry is popped.
            transaction.hide(current);
        }
        transaction.add(R.id.fragment, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
        getSupportActionBar().setTitle(title);
    }

    // Drops every screen opened above the dashboard.
    void showHome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the
            // dashboard added in onCreate.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportActionBar().setTitle(tabTitle());
    }

    // The dashboard's tab screen is tagged with its title.
    private String tabTitle() {
        // The dashboard puts its tab screen in R.id.fragment_dash, and the tag it was added with
        // serves as the title.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_dash).getTag();
    }

    /**
     * Shows the loaded interstitial; without one, the app's own ad page.
     */
    public void showInterstitialAd() {
        MyApplication application = (MyApplication) getApplication();
        if (application.isAdLoaded()) {
            application.showInterstitialAd();
        } else {
            // With nothing loaded, a request is made for next time and the app's ad page is shown
            // now.
            application.loadAd();
            startActivity(new Intent(this, Interstitial_Activity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static listener is set here and cleared in onPause, so it points at this activity
        // only while it is in the foreground.
        PlayerService.playbackListener = new PlaybackStateListener(this);
    }

    @Override
    protected void onPause() {
        PlayerService.playbackListener = null;
        super.onPause();
    }

    /**
     * Back closes the drawer, the player and opened screens first; on the dashboard it asks
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) || slidingPanel.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED) {
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            // Once the last opened screen is popped, the title returns to the dashboard tab's tag.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getSupportActionBar().setTitle(tabTitle());
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.exit))
                    .setMessage(getString(R.string.exit_confirm))
                    .setPositiveButton(getString(R.string.exit), new ExitConfirmListener(this))
                    .setNegativeButton(getString(R.string.dialog_no), new MainDialogNoOpListener(this))
                    .show();
        }
    }
}
