/*
 * Playlist picker with two modes chosen by the "pid" extra. With an id, the screen offers all
 * songs, recent songs and the other offline playlists as sources for filling that playlist, each
 * with its own listener. Without one, the source rows are hidden, an online section appears, taps
 * open playlists and a search menu is added. In both modes onResume reloads the lists from
 * AppSettings; the adapters hold the same ArrayLists, which are cleared and refilled rather than
 * replaced.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;

import app.adapter.MyPlaylistAdapter;
import app.music.item.Playlist;

import java.util.ArrayList;

/**
 * Where the songs for the offline playlist "pid" come from: all songs, the recently played ones,
 * or one of the other offline playlists. Each opens SelectSongActivity. Opened without "pid" (the
 * drawer's "My playlists") it lists the user's online and offline playlists, and a tap opens one.
 */
public class Add2OfflinePlaylistActivity extends BaseActivity {

    AppSettings database;
    String playlistId;
    ArrayList<Playlist> playlists, onlinePlaylists;
    MyPlaylistAdapter adapter, onlineAdapter;
    Toolbar toolbar;
    RecyclerView playlistsRecycler, onlineRecycler;
    TextView emptyTextView, onlineEmptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity supplies the drawer, panel and content frame; this screen's layout is
        // inflated into that frame and the base toolbar is hidden because this layout brings its
        // own.
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add2_offline_playlist, frame);
        // Locked closed so the drawer cannot be swiped open on this screen.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        baseToolbar.setVisibility(View.GONE);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        // null selects the "My playlists" mode; every later branch tests this value.
        playlistId = getIntent().getStringExtra("pid");
        database = new AppSettings(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(getString(playlistId != null ? R.string.add_songs : R.string.nav_my_playlists));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playlists = new ArrayList<>();
        onlinePlaylists = new ArrayList<>();
        emptyTextView = (TextView) findViewById(R.id.tv_empty_add_playlist);
        playlistsRecycler = (RecyclerView) findViewById(R.id.rv_add_playlists);
        playlistsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        playlistsRecycler.setItemAnimator(new DefaultItemAnimator());
        // In fill mode the offline adapter's taps go to Add2OfflinePlaylistListener; otherwise to
        // OfflinePlaylistOpenHandler, and a second adapter built with true as its last argument
        // serves the online grid.
        if (playlistId != null) {
            findViewById(R.id.tv_add_all_songs).setOnClickListener(new Add2OfflineSongsClickListener(this));
            findViewById(R.id.tv_add_recent).setOnClickListener(new Add2OfflineRecentClickListener(this));
            adapter = new MyPlaylistAdapter(this, playlists, new Add2OfflinePlaylistListener(this), false);
        } else {
            findViewById(R.id.tv_add_all_songs).setVisibility(View.GONE);
            findViewById(R.id.tv_add_recent).setVisibility(View.GONE);
            findViewById(R.id.ll_online_playlists).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_playlists_header)).setText(getString(R.string.offline_playlists));
            emptyTextView.setText(getString(R.string.no_playlists));
            adapter = new MyPlaylistAdapter(this, playlists, new OfflinePlaylistOpenHandler(this), false);
            onlineEmptyTextView = (TextView) findViewById(R.id.tv_empty_online_playlists);
            onlineRecycler = (RecyclerView) findViewById(R.id.rv_online_playlists);
            onlineRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            onlineRecycler.setItemAnimator(new DefaultItemAnimator());
            onlineAdapter = new MyPlaylistAdapter(this, onlinePlaylists, new MyPlaylistOpenHandler(this), true);
            onlineRecycler.setAdapter(onlineAdapter);
        }
        // Set after the branch because both modes assign adapter before this point.
        playlistsRecycler.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only "My playlists" can be searched.
        if (playlistId == null) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
            searchView.setOnQueryTextListener(new MyPlaylistsQueryListener(this));
        }
        // true is returned in both modes, so the menu is shown even when nothing was inflated into
        // it.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Songs may have been added or removed on the screens opened from here.
        loadPlaylists();
    }

    /**
     * Reads the playlists again: every offline playlist but the one being filled, and in "My
     * playlists" the online ones too.
     */
    void loadPlaylists() {
        // Clearing and refilling keeps the list object the adapter holds. With playlistId null,
        // equals(null) is false for every id, so all offline playlists are listed; with an id only
        // that playlist is left out, e.g. three playlists and a pid matching one give two.
        playlists.clear();
        for (Playlist playlist : database.getPlaylists(false)) {
            if (!playlist.getId().equals(playlistId)) {
                playlists.add(playlist);
            }
        }
        adapter.notifyDataSetChanged();
        // Exactly one of the grid and the empty message is visible: size 0 shows the message.
        playlistsRecycler.setVisibility(playlists.size() > 0 ? View.VISIBLE : View.GONE);
        emptyTextView.setVisibility(playlists.size() > 0 ? View.GONE : View.VISIBLE);
        // onlineAdapter is created only when there is no pid, so this section is skipped while
        // filling a playlist.
        if (onlineAdapter != null) {
            onlinePlaylists.clear();
            onlinePlaylists.addAll(database.getPlaylists(true));
            onlineAdapter.notifyDataSetChanged();
            onlineRecycler.setVisibility(onlinePlaylists.size() > 0 ? View.VISIBLE : View.GONE);
            onlineEmptyTextView.setVisibility(onlinePlaylists.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
