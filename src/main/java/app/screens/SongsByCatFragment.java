package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongAdapter;
import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.task.SongListTask;

import com.apps.acahub.R;
import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Song list that requests "all_songs" from the API page by page, with a progress bar, a banner ad
 * and an error view when nothing is shown.
 */
public class SongsByCatFragment extends b.k.a.h_2 {
    FrameLayout emptyView;
    CircularProgressBar loadingBar;
    RecyclerView songList;

    String category = "all";

    /**
     * Starts at 1 and is sent as the page argument of every request.
     */
    int page = 1;

    MusicUtils adLoader;

    Boolean isLoading, forceRefresh, hasMore;

    ArrayList<Song> songs;

    SongAdapter songsAdapter;
    LinearLayout adContainer;

    String errorMessage;

    SearchView searchView;

    /**
     * All flags start false, so the first showSongs call builds a new adapter.
     */
    public SongsByCatFragment() {
        isLoading = false;
        forceRefresh = false;
        hasMore = false;
    }


    /**
     * Starts one request for the current page. With no network it stores the offline message
     * instead, so updateEmptyState picks the internet error layout.
     */
    final void loadSongs() {
        if (adLoader.isNetworkAvailable()) {
            SongListTask songListTask = new SongListTask(new SongsByCatLoadListener(this),
                    adLoader.getAPIRequest("all_songs", page,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "", null));
            songListTask.execute();
        } else {
            errorMessage = a(R.string.err_internet_not_conn);
            loadingBar.setVisibility(View.GONE);
            updateEmptyState();
        }
    }


    /**
     * On the first load a new adapter is built and attached. When forceRefresh is set, the
     * existing adapter is reused, so songsAdapter must already exist by then.
     */
    final void showSongs() {
        if (!forceRefresh) {
            songsAdapter = new SongAdapter(d(), songs, new SongsByCatSongClickListener(this), "online");
            songList.setAdapter(songsAdapter);
            updateEmptyState();
        } else {
            songsAdapter.c();
        }
    }

    @Override
    public void P() {
        super.P();
        GlobalBus.getBus().c(this);
    }

    @Override
    public void Q() {
        GlobalBus.getBus().e(this);
        super.Q();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        adLoader = new MusicUtils(d(), new SongsByCatItemClickListener(this));
        songs = new ArrayList<>();
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        songList = (RecyclerView) view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(d());
        songList.setLayoutManager(linearLayoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);
        adContainer = (LinearLayout) view.findViewById(R.id.ll_adView);
        adLoader.attachBannerAd(adContainer);
        songList.a(new SongsByCatScrollListener(this, linearLayoutManager));

        // The first request starts before the view is returned, so loadingBar and the list views
        // must already be assigned for the offline branch.
        loadSongs();
        f(true);
        return view;
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        b.g.i.g_2.a(menu.findItem(R.id.menu_search), 9);
        searchView = ((SearchView) menu.findItem(R.id.menu_search).getActionView());
        searchView.setOnQueryTextListener(queryListener);
    }

    SearchView.OnQueryTextListener queryListener = new SongsByCatQueryListener(this);


    /**
     * Shows the list when any song is loaded. Otherwise it rebuilds the empty view with the layout
     * that matches errorMessage, sets the message text and wires the retry button.
     */
    public void updateEmptyState() {
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            View view = null;
            LayoutInflater layoutInflater = (LayoutInflater) d().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // errorMessage must equal one of these three resource texts for a layout to be chosen.
            if (errorMessage.equals(a(R.string.err_no_songs_found))) {
                view = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(a(R.string.err_internet_not_conn))) {
                view = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(a(R.string.err_server))) {
                view = layoutInflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new SongsByCatRetryClickListener(this));
            emptyView.addView(view);
        }
    }


    /**
     * Sticky and delivered on the main thread, so a change posted before registration still
     * reaches this fragment; songsAdapter must be set by then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerChangeEvent message) {
        songsAdapter.c();
        GlobalBus.getBus().d(message);
    }
}
