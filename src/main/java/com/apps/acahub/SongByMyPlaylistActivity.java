/*
 * Shows the songs of one of the user's online playlists kept on the device. onCreate reads the
 * Playlist "item" extra, which must be present, sets up the collapsing header and attaches a
 * SongAdapter to songList. refreshPlaylist reloads that same list from AppSettings and updates the
 * header art or the empty text. The adapter's PlaylistEventHandler and the SongPlayHandler in
 * player act on the rows; the search box filters through SongSearchListener, and equalizer events
 * redraw the rows.
 */
package com.apps.acahub;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.GlobalBus;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import app.adapter.SongAdapter;
import app.listener.ItemClickListener;
import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.music.item.Playlist;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Songs of one of the user's online playlists kept on the device (the Playlist "item" extra),
 * under a collapsing header with the playlist's cover and title.
 */
public class SongByMyPlaylistActivity extends BaseActivity {

    AppSettings database;
    Playlist playlist;
    String playlistId;
    ArrayList<Song> songList;
    SongAdapter adapter;
    /**
     * Plays the tapped song with this playlist as the queue.
     */
    ItemClickListener player;
    AppBarLayout appBar;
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
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        playlist = (Playlist) getIntent().getSerializableExtra("item");
        // The playlist's id is the key for every AppSettings read on this screen.
        playlistId = playlist.getId();
        database = new AppSettings(this);
        // Kept in a field so row handlers can reach it through the activity.
        player = new SongPlayHandler(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden in the toolbar because the header's title text shows the playlist
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appBar = (AppBarLayout) findViewById(R.id.appbar_playlist);
        // AppBarOffsetListener gets each offset change of the collapsing header.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        backgroundImageView = (ImageView) findViewById(R.id.iv_playlist_bg);
        coverImageView = (ImageView) findViewById(R.id.iv_playlist_cover);
        titleTextView = (TextView) findViewById(R.id.tv_playlist_name);
        titleTextView.setText(playlist.getTitle());
        emptyTextView = (TextView) findViewById(R.id.tv_empty_playlist);
        // Queue and song picking belong to the offline playlist screen.
        findViewById(R.id.button_add_queue).setVisibility(View.GONE);
        findViewById(R.id.button_add_songs).setVisibility(View.GONE);

        songsRecycler = (RecyclerView) findViewById(R.id.rv_playlist_songs);
        songsRecycler.setLayoutManager(new LinearLayoutManager(this));
        songsRecycler.setItemAnimator(new DefaultItemAnimator());

        songList = new ArrayList<>();
        // The adapter is given songList once; refreshPlaylist refills that list in place, so the
        // adapter always sees the current songs.
        adapter = new SongAdapter(this, songList, new PlaylistEventHandler(this), "playlist");
        songsRecycler.setAdapter(adapter);
        // Runs after the adapter is attached, so the first load shows straight away.
        refreshPlaylist();
    }

    /**
     * Reads the playlist's songs again and shows them, or the empty text when there are none.
     * The header shows the first song's image.
     */
    void refreshPlaylist() {
        // Clearing before adding keeps the same list instance the adapter holds and avoids showing
        // songs twice.
        songList.clear();
        songList.addAll(database.getPlaylistSongs(playlistId));
        adapter.notifyDataSetChanged();
        if (songList.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            // The cover gets a placeholder while loading; the background is loaded with none, from
            // the same first song's image.
            Picasso.get().load(songList.get(0).getImage()).placeholder(R.drawable.placeholder_song).into(coverImageView);
            Picasso.get().load(songList.get(0).getImage()).into(backgroundImageView);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            // Both images are reset, so art from a song no longer in the list does not stay in the
            // header.
            coverImageView.setImageResource(R.drawable.placeholder_song);
            backgroundImageView.setImageResource(R.drawable.placeholder_song);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) searchItem.getActionView();
        // Typed queries go to SongSearchListener.
        searchView.setOnQueryTextListener(new SongSearchListener(this));
        // Opening the search collapses the header, so the results have the room.
        searchView.setOnSearchClickListener(new CollapseAppBarListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    /**
     * The playing song changed: rows redraw their equalizer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerChangeEvent equalizerChangeEvent) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerChangeEvent);
    }
}
