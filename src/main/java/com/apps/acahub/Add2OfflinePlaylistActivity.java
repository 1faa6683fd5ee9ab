package com.apps.acahub;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
 * or one of the other offline playlists. Each opens SelectSongActivity.
 */
public class Add2OfflinePlaylistActivity extends BaseActivity {

    String playlistId;
    ArrayList<Playlist> playlists;
    MyPlaylistAdapter adapter;
    Toolbar toolbar;
    RecyclerView playlistsRecycler;
    TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_add2_offline_playlist, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        baseToolbar.setVisibility(View.GONE);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        playlistId = getIntent().getStringExtra("pid");

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(getString(R.string.add_songs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.tv_add_all_songs).setOnClickListener(new Add2OfflineSongsClickListener(this));
        findViewById(R.id.tv_add_recent).setOnClickListener(new Add2OfflineRecentClickListener(this));

        // Every offline playlist but the one being filled.
        playlists = new ArrayList<>();
        for (Playlist playlist : new AppSettings(this).getPlaylists(false)) {
            if (!playlist.getId().equals(playlistId)) {
                playlists.add(playlist);
            }
        }
        emptyTextView = (TextView) findViewById(R.id.tv_empty_add_playlist);
        playlistsRecycler = (RecyclerView) findViewById(R.id.rv_add_playlists);
        playlistsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        playlistsRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyPlaylistAdapter(this, playlists, new Add2OfflinePlaylistListener(this), false);
        playlistsRecycler.setAdapter(adapter);
        if (playlists.size() == 0) {
            playlistsRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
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
