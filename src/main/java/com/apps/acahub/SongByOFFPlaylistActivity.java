/*
 * Shows one offline playlist from the Playlist "item" extra and lets the user add songs, send the
 * playlist to the queue, or add the queue to it. onCreate only wires the views and an empty
 * adapter; loadSongs fills the list from AppSettings in onResume, so it also runs after returning
 * from the song picking screens. artRequest picks the right Picasso source for a song's image
 * kind. The dialogs hand their choices to separate listener classes that act on this activity.
 */
package com.apps.acahub;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapter.OfflineAdapter;
import app.listener.ItemClickListener;
import app.model.Song;
import app.music.item.Playlist;

import java.io.File;
import java.util.ArrayList;

/**
 * Songs of one offline playlist (the Playlist "item" extra) under a collapsing header. The whole
 * playlist can go to the play queue, songs can be added, and the play queue can be added to it.
 */
public class SongByOFFPlaylistActivity extends BaseActivity {

    AppSettings database;
    /**
     * The playlist shown.
     */
    Playlist playlist;
    String playlistId;
    ArrayList<Song> songList;
    OfflineAdapter adapter;
    /**
     * Plays the tapped song with this playlist as the queue.
     */
    ItemClickListener itemClickListener;
    /**
     * Built with the same itemClickListener; it also applies the layout direction and status bar
     * styling and turns album ids into art URIs.
     */
    MusicUtils adManager;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView backgroundImageView, coverImageView;
    TextView titleTextView, emptyTextView;
    RecyclerView songsRecycler;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_song_by_playlist, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        baseToolbar.setVisibility(View.GONE);

        playlist = (Playlist) getIntent().getSerializableExtra("item");
        playlistId = playlist.getId();
        database = new AppSettings(this);
        itemClickListener = new OfflineSongPlayHandler(this);
        adManager = new MusicUtils(this, itemClickListener);
        adManager.applyRtlLayout(getWindow());
        adManager.makeStatusBarTransparent(getWindow());

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_playlist);
        backgroundImageView = (ImageView) findViewById(R.id.iv_playlist_bg);
        coverImageView = (ImageView) findViewById(R.id.iv_playlist_cover);
        titleTextView = (TextView) findViewById(R.id.tv_playlist_name);
        titleTextView.setText(playlist.getTitle());
        emptyTextView = (TextView) findViewById(R.id.tv_empty_playlist);
        // The queue and add-songs buttons are live here, unlike the online playlist screen that
        // hides them.
        findViewById(R.id.button_add_queue).setOnClickListener(new AddToQueueClickListener(this));
        findViewById(R.id.button_add_songs).setOnClickListener(new OfflineAddSongsClickListener(this));

        songsRecycler = (RecyclerView) findViewById(R.id.rv_playlist_songs);
        songsRecycler.setLayoutManager(new LinearLayoutManager(this));
        songsRecycler.setItemAnimator(new DefaultItemAnimator());

        songList = new ArrayList<>();
        // The adapter reports row actions to PlaylistActionCallback and gets the playlist string
        // resource as its mode.
        adapter = new OfflineAdapter(this, songList, new PlaylistActionCallback(this), getString(R.string.playlist));
        // No songs are loaded here; onResume follows onCreate and does the first load.
        songsRecycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Songs may have been added on the song picking screens.
        loadSongs();
    }

    /**
     * Reads the playlist's songs again and shows them, or the empty text when there are none.
     * The header shows the first song's art; SongArtLoadCallback falls back when it fails.
     */
    void loadSongs() {
        songList.clear();
        songList.addAll(database.getPlaylistSongs(playlistId));
        adapter.notifyDataSetChanged();
        if (songList.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            // SongArtLoadCallback is passed only for the cover; the background load has no
            // callback.
            artRequest(songList.get(0).getImage()).placeholder(R.drawable.placeholder_song).into(coverImageView, new SongArtLoadCallback(this));
            artRequest(songList.get(0).getImage()).into(backgroundImageView);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            coverImageView.setImageResource(R.drawable.placeholder_song);
            backgroundImageView.setImageResource(R.drawable.placeholder_song);
        }
    }

    /**
     * Device songs carry their album id as image, downloads a saved cover file or a link.
     */
    private RequestCreator artRequest(String image) {
        // Picks the image source by its form: "42" gives the album art URI for album 42,
        // "/sdcard/cover.jpg" a file, a value starting with "http" a link.
        if (image != null && image.matches("\\d+")) {
            return Picasso.get().load(adManager.albumArtUri(Integer.parseInt(image)));
        } else if (image != null && !image.equals("") && !image.startsWith("http")) {
            return Picasso.get().load(new File(image));
        }
        // Empty or null images are passed to Picasso as null, and anything else is loaded as a
        // link.
        return Picasso.get().load(image == null || image.equals("") ? null : image);
    }

    /**
     * The last song was removed from the list: the empty text takes its place.
     */
    void handleListEvent() {
        // A reload refills the list and shows the empty text and placeholders when no song is
        // left.
        loadSongs();
    }

    /**
     * The queue holds online songs, so offline songs are not appended; asks whether the playlist
     * should replace the queue instead.
     */
    void showQueueBlockedMessage() {
        // Replace or cancel go to OfflineQueueUpdateListener and OfflineDialogCancelListener.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.replace_queue_confirm))
                .setPositiveButton(getString(R.string.replace_queue), new OfflineQueueUpdateListener(this))
                .setNegativeButton(getString(R.string.dialog_cancel), new OfflineDialogCancelListener(this))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline_playlist, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Typed queries go to SongSearchQueryListener.
        searchView.setOnQueryTextListener(new SongSearchQueryListener(this));
        // Opening the search collapses the header, so the results have the room.
        searchView.setOnSearchClickListener(new CollapseAppBarClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only an offline queue can be added to an offline playlist.
        menu.findItem(R.id.menu_save_queue).setVisible(!AppState.isOnline && AppState.queue.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_save_queue) {
            // The queue is added only after the user confirms; the choices go to
            // OfflineQueueConfirmListener and OfflineDialogNoOpListener.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.save_queue_confirm))
                    .setPositiveButton(getString(R.string.dialog_add), new OfflineQueueConfirmListener(this))
                    .setNegativeButton(getString(R.string.dialog_cancel), new OfflineDialogNoOpListener(this))
                    .show();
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
