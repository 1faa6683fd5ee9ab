/*
 * Lists the songs of one category, album, artist or banner. onCreate reads the extras and either
 * shows a banner's songs at once or starts paging through refreshSongs, which builds the request
 * for the type and runs SongListTask with SongByCatSongCallback. showSongs attaches or refreshes
 * the adapter, and updateEmptyState picks the list or an empty view from errorMessage. The fields
 * page, isLoading and reachedEnd are shared with the scroll, callback and retry helpers, and
 * equalizer events redraw the rows.
 */
package com.apps.acahub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.adapter.SongAdapter;
import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.task.SongListTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Songs of one category, album, artist or banner ("type" extra, with "id" and "name"). Server lists
 * are requested page by page; a banner brings its songs in the "songs" extra. Opened from a push
 * message ("isPush"), back leads to MainActivity.
 */
public class SongByCatActivity extends BaseActivity {

    /**
     * Built with SongByCatItemClickListener; it also serves the network check, request building,
     * the banner ad and window styling.
     */
    MusicUtils apiHelper;
    Toolbar toolbar;
    RecyclerView songList;
    /**
     * Null until the first showSongs, which uses that to decide between attaching and refreshing.
     */
    SongAdapter searchAdapter;
    SearchView searchView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    LinearLayout adContainer;
    ArrayList<Song> songs;

    String type, id, name;
    /**
     * Names the play queue this list builds; the type is part of it, so an album and a category
     * with the same id keep apart queues.
     */
    String listId;
    /**
     * Starts empty and is set before every empty view is drawn; its text decides which empty
     * layout is shown.
     */
    String errorMessage = "";
    /**
     * Page number sent with the next server request, starting at one.
     */
    int page = 1;
    /**
     * isLoading blocks a second request while one runs, and reachedEnd stops paging once it is
     * set.
     */
    boolean isLoading = false, isPaging = false, reachedEnd = false;
    boolean isPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_song_list, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        isPush = intent.getBooleanExtra("isPush", false);
        // Joins type and id with no separator; a type text "Albums" with id "12" gives "Albums12".
        listId = type + id;

        apiHelper = new MusicUtils(this, new SongByCatItemClickListener(this));
        apiHelper.applyRtlLayout(getWindow());
        apiHelper.makeStatusBarTransparent(getWindow());
        baseToolbar.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = (LinearLayout) findViewById(R.id.ll_adView);
        apiHelper.attachBannerAd(adContainer);

        emptyContainer = (FrameLayout) findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) findViewById(R.id.pb_song_by_cat);
        songList = (RecyclerView) findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        songList.setLayoutManager(layoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        // The list's size does not depend on its content, so RecyclerView can skip some layout
        // passes.
        songList.setHasFixedSize(true);

        songs = new ArrayList<>();
        if (type.equals(getString(R.string.banner))) {
            // A banner's songs come with it: one page, nothing to request.
            ArrayList<Song> bannerSongs = (ArrayList<Song>) intent.getSerializableExtra("songs");
            if (bannerSongs != null) {
                songs.addAll(bannerSongs);
            }
            // reachedEnd is set and no scroll listener is added, so a banner never requests a
            // page.
            reachedEnd = true;
            errorMessage = getString(R.string.err_no_songs_found);
            showSongs();
        } else {
            // Only server lists get the scroll listener, which pages further as the user reaches
            // the end.
            songList.addOnScrollListener(new SongByCatScrollListener(this, layoutManager));
            refreshSongs();
        }
    }

    /**
     * Requests the next page: cat_songs for a category, album_songs for an album,
     * artist_name_songs for an artist. Without network the no-internet view is shown.
     */
    final void refreshSongs() {
        // A banner has nothing to request, so a call here only clears isLoading and redraws the
        // current state.
        if (type.equals(getString(R.string.banner))) {
            isLoading = false;
            updateEmptyState();
            return;
        }
        if (apiHelper.isNetworkAvailable()) {
            RequestBody request;
            if (type.equals(getString(R.string.albums))) {
                // Each kind puts its key in a different position of buildRequest's argument list,
                // so the positions must stay as they are.
                request = apiHelper.buildRequest("album_songs", page, "", "", "", "", "", id, "", "", "", "", "", "", "", "", "", null);
            } else if (type.equals(getString(R.string.artist))) {
                // Spaces in the name are sent as %20, as the artist screen does.
                request = apiHelper.buildRequest("artist_name_songs", page, "", "", "All Songs", "Latest", "", "", name.replace(" ", "%20"), "", "", "", "", "", "", "", "", null);
            } else {
                request = apiHelper.buildRequest("cat_songs", page, "", "", "", "", id, "", "", "", "", "", "", "", "", "", "", null);
            }
            // The task runs apart from this call and reports back through SongByCatSongCallback,
            // which handles the reply.
            new SongListTask(new SongByCatSongCallback(this), request).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            // No request will end, so the progress bar is hidden and isLoading cleared here,
            // keeping a later retry possible.
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            updateEmptyState();
        }
    }

    /**
     * Shows the songs loaded so far: the first call attaches the adapter, later calls refresh it.
     */
    final void showSongs() {
        // The adapter holds the songs list itself, so once attached, appending to songs and
        // notifying is enough.
        if (searchAdapter == null) {
            // The "online" mode string and the SongByCatItemHandler are passed on to the adapter
            // for its rows and taps.
            searchAdapter = new SongAdapter(this, songs, new SongByCatItemHandler(this), "online");
            songList.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows the list when it has songs, otherwise the view that matches errorMessage with a retry
     * button.
     */
    public void updateEmptyState() {
        // Any song at all shows the list; errorMessage only matters when the list is empty.
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old empty views are removed first, so repeated calls do not stack them.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView;
            // The layout is picked by comparing texts: the no-internet and server errors get their
            // own layouts, every other message the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // Every empty view's button retries through SongByCatRetryListener.
            emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new SongByCatRetryListener(this));
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The search collapses into its icon when closed and shows in the toolbar only if there is
        // room.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) searchItem.getActionView();
        // Typed queries go to SongByCatQueryListener.
        searchView.setOnQueryTextListener(new SongByCatQueryListener(this));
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
        // An expanded player only collapses; a screen opened from a push message goes back to
        // MainActivity.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (isPush) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The playing song changed: rows redraw their equalizer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerChangeEvent equalizerChangeEvent) {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerChangeEvent);
    }
}
