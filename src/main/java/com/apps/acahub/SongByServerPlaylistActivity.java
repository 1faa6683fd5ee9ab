/*
 * Shows the songs of one server playlist, fetched one page at a time. onCreate reads the Playlist2
 * from the "item" extra, sets up the toolbar, cover, banner ad and the recycler with its scroll
 * listener, then calls loadSongs for page 1. loadSongs starts a SongListTask that reports to
 * ServerPlaylistSongsCallback. showSongs attaches or refreshes the adapter over songList, and
 * updateEmptyState swaps between the list and an error view whose retry button goes to
 * ServerPlaylistRetryListener. page, isLoading, reachedEnd and errorMessage are the paging state
 * these pieces share.
 */
package com.apps.acahub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.adapter.SongAdapter;
import app.model.EqualizerChangeEvent;
import app.model.Playlist2;
import app.model.Song;
import app.task.SongListTask;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Songs of a server playlist (the Playlist2 "item" extra), requested page by page with
 * playlist_songs.
 */
public class SongByServerPlaylistActivity extends BaseActivity {

    MusicUtils apiHelper;
    Playlist2 playlist;
    /**
     * Names the play queue this list builds.
     */
    String listId;
    ArrayList<Song> songList;
    SongAdapter adapter;
    Toolbar toolbar;
    RecyclerView songsRecycler;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    LinearLayout adContainer;
    String errorMessage = "";
    /**
     * Page number sent with the next request; it starts at 1 for the first call from onCreate.
     */
    int page = 1;
    /**
     * Paging flags shared with the helper classes; loadSongs clears isLoading itself when no
     * request can be sent.
     */
    boolean isLoading = false, reachedEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_song_list, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        playlist = (Playlist2) getIntent().getSerializableExtra("item");
        // The queue id is the localized playlist word followed by the playlist id, so it differs
        // for each playlist id.
        listId = getString(R.string.playlist) + playlist.getId();

        // This MusicUtils carries PlayServerSongCallback and is used for the window setup, the ad,
        // the network check and the requests of this screen.
        apiHelper = new MusicUtils(this, new PlayServerSongCallback(this));
        apiHelper.applyRtlLayout(getWindow());
        apiHelper.makeStatusBarTransparent(getWindow());
        baseToolbar.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(playlist.getName());
        ImageView cover = (ImageView) findViewById(R.id.iv_playlist_cover);
        cover.setVisibility(View.VISIBLE);
        // The placeholder shows until Picasso has loaded the playlist image.
        Picasso.get().load(playlist.getImage()).placeholder(R.drawable.placeholder_song).into(cover);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = (LinearLayout) findViewById(R.id.ll_adView);
        apiHelper.attachBannerAd(adContainer);

        emptyContainer = (FrameLayout) findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) findViewById(R.id.pb_song_by_cat);
        songsRecycler = (RecyclerView) findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        songsRecycler.setLayoutManager(layoutManager);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the recycler that adapter changes don't change its own size.
        songsRecycler.setHasFixedSize(true);
        songsRecycler.addOnScrollListener(new ServerPlaylistScrollListener(this, layoutManager));

        // The list exists before the first request, so updateEmptyState never reads a null list.
        songList = new ArrayList<>();
        loadSongs();
    }

    /**
     * Requests the next page of the playlist; without network the no-internet view is shown.
     */
    final void loadSongs() {
        if (apiHelper.isNetworkAvailable()) {
            // The request names the "playlist_songs" action with the current page and passes the
            // playlist id in its tenth argument; the other arguments stay empty.
            new SongListTask(new ServerPlaylistSongsCallback(this), apiHelper.buildRequest("playlist_songs", page, "", "", "", "", "", "", "", playlist.getId(), "", "", "", "", "", "", "", null)).execute();
        } else {
            // The error text is the very string updateEmptyState compares against, so it picks the
            // no-internet layout.
            errorMessage = getString(R.string.err_internet_not_conn);
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            updateEmptyState();
        }
    }

    /**
     * Shows the songs loaded so far: the first call attaches the adapter, later calls refresh it.
     */
    final void showSongs() {
        // The first call creates the adapter over songList; later calls reuse it and only notify
        // it of changes.
        if (adapter == null) {
            adapter = new SongAdapter(this, songList, new ServerPlaylistItemHandler(this), "online");
            songsRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows the list when it has songs, otherwise the view that matches errorMessage with a retry
     * button.
     */
    void updateEmptyState() {
        if (songList.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old error views are removed first, so repeated calls leave just one in the
            // container.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView;
            // The layout is chosen by comparing errorMessage with the string resources: the
            // no-internet text picks the internet layout, the server text picks the server layout,
            // and any other message picks the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // Every error view gets the same retry listener, whatever the cause.
            emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new ServerPlaylistRetryListener(this));
            emptyContainer.addView(emptyView);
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
        // The event is sticky, so it can be delivered before the first page has created the
        // adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Removing the sticky event stops it from being delivered again to later subscribers.
        GlobalBus.getBus().removeStickyEvent(equalizerChangeEvent);
    }
}
