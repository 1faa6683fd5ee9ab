/*
 * Shows a list of offline songs inside BaseActivity's frame: either the device's songs or this
 * app's downloads, chosen once from the "type" extra in onCreate. onCreate inflates the layout
 * into content_frame, locks the drawer and hides the base toolbar in favour of the layout's own.
 * It then fills songList and hands it to OfflineAdapter. The options menu adds a search field
 * whose query listener gets this activity, and back and the up arrow first collapse an expanded
 * player panel before leaving.
 */
package com.apps.acahub;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.adapter.OfflineAdapter;
import app.listener.ItemClickListener;
import app.model.Song;

import java.util.ArrayList;

/**
 * Songs that play without the server: the songs on the device (MusicUtils.loadLocalSongs), or,
 * with the "type" extra "downloads", the songs this app downloaded.
 */
public class SongByOfflineActivity extends BaseActivity {

    /**
     * Names the play queue this list builds.
     */
    String listId;
    String type;
    ArrayList<Song> songList;
    OfflineAdapter adapter;
    /**
     * Plays the tapped song with this list as the queue.
     */
    ItemClickListener itemClickListener;
    Toolbar toolbar;
    RecyclerView songsRecycler;
    TextView emptyTextView;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into BaseActivity's content frame, so this relies on super.onCreate
        // having set up content_frame, drawer and baseToolbar.
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_song_by_offline, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        baseToolbar.setVisibility(View.GONE);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        // Only the exact extra "downloads" picks the downloads list. A missing or other value
        // falls back to the localized songs text, so listId becomes "offline_downloads" or
        // "offline_" plus that text.
        type = "downloads".equals(getIntent().getStringExtra("type")) ? "downloads" : getString(R.string.songs);
        listId = "offline_" + type;
        itemClickListener = new PlayOfflineSongCallback(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(type.equals("downloads") ? getString(R.string.downloaded) : getString(R.string.songs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyTextView = (TextView) findViewById(R.id.tv_empty_offline);
        songsRecycler = (RecyclerView) findViewById(R.id.rv_offline_songs);
        songsRecycler.setLayoutManager(new LinearLayoutManager(this));
        songsRecycler.setItemAnimator(new DefaultItemAnimator());

        songList = new ArrayList<>();
        // Downloads come from the local database, newest first. Device songs are first reloaded
        // into AppState.localSongs and then copied, so songList is a list of its own, not the
        // shared one.
        if (type.equals("downloads")) {
            songList.addAll(new AppSettings(this).getDownloads());
        } else {
            utils.loadLocalSongs();
            songList.addAll(AppState.localSongs);
        }
        adapter = new OfflineAdapter(this, songList, new OfflinePlaylistActionCallback(this), type);
        songsRecycler.setAdapter(adapter);
        // With nothing to show, the list is hidden and the empty text shown; otherwise both keep
        // the visibility the layout gives them.
        if (songList.size() == 0) {
            songsRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new OfflineSearchQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it collapses an expanded player the same way
        // the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An expanded player only collapses.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
