/*
 * Lists all songs page by page, with search and error panels. onCreateView builds the list, the
 * banner ad and a SongsScrollListener, then calls loadSongs, which sends an "all_songs" request
 * for the current page to SongListTask when the network is up. The result goes through
 * SongsResponseListener, and showSongs then attaches a new adapter or refreshes the existing one.
 * Offline or on failure, errorMessage picks which empty panel updateEmptyState inflates, and its
 * retry button goes through SongsByCatRetryClickListener. Bus registration between onStart and
 * onStop redraws the list on equalizer changes.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class SongsByCatFragment extends androidx.fragment.app.Fragment {
    FrameLayout emptyView;
    CircularProgressBar loadingBar;
    RecyclerView songList;

    String category = "all";

    /**
     * Page number sent with each request; the first request asks for page 1.
     */
    int page = 1;

    MusicUtils adLoader;

    /**
     * Boxed Booleans start as null, so the constructor sets all three to false before any unboxing
     * in showSongs or the listeners.
     */
    Boolean isLoading, loadingMore, endReached;

    ArrayList<Song> songs;

    SongAdapter songsAdapter;
    LinearLayout adContainer;

    /**
     * When the list is empty, updateEmptyState needs this to equal one of the three error strings
     * it checks.
     */
    String errorMessage;

    SearchView searchView;

    public SongsByCatFragment() {
        isLoading = false;
        loadingMore = false;
        endReached = false;
    }


    void loadSongs() {
        // Only the online path starts a request; the offline path sets errorMessage and shows the
        // internet-error panel straight away.
        if (adLoader.isNetworkAvailable()) {
            // All filter arguments are empty strings and the last is null, so the request varies
            // only by the "all_songs" type and the page.
            new SongListTask(new SongsResponseListener(this),
                    adLoader.buildRequest("all_songs", page,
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
                            "", null)).execute();
        } else {
            // errorMessage is set before updateEmptyState runs, because that method picks its
            // layout by comparing this text.
            errorMessage = getString(R.string.err_internet_not_conn);
            loadingBar.setVisibility(View.GONE);
            updateEmptyState();
        }
    }


    /**
     * On the first load a new adapter is built and attached. When loadingMore is set, the
     * existing adapter is reused, so songsAdapter must already exist by then.
     */
    final void showSongs() {
        if (!loadingMore) {
            songsAdapter = new SongAdapter(getActivity(), songs, new SongsItemListener(this), "online");
            songList.setAdapter(songsAdapter);
            updateEmptyState();
        } else {
            songsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        // The helper gets a SongClickListener and also attaches the banner ad below.
        adLoader = new MusicUtils(getActivity(), new SongClickListener(this));
        songs = new ArrayList<>();
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        songList = (RecyclerView) view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        songList.setLayoutManager(linearLayoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);
        adContainer = (LinearLayout) view.findViewById(R.id.ll_adView);
        adLoader.attachBannerAd(adContainer);
        // The scroll listener receives the same layout manager that the list uses.
        songList.addOnScrollListener(new SongsScrollListener(this, linearLayoutManager));

        // loadSongs runs after every view it touches has been found, since the offline path hides
        // loadingBar and updates the empty state at once.
        loadSongs();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any inherited menu items, so only the search item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        androidx.core.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = ((SearchView) menu.findItem(R.id.menu_search).getActionView());
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Created when the fragment is constructed, so it exists before onCreateOptionsMenu attaches
     * it.
     */
    SearchView.OnQueryTextListener queryListener = new SongsQueryListener(this);


    /**
     * The layout follows errorMessage: the no-songs text gives the no-data layout, the no-internet
     * text the internet layout, and the server text the server layout; the chosen panel then gets
     * the message and a retry handler.
     */
    public void updateEmptyState() {
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so a repeated failure shows one panel, not several.
            emptyView.removeAllViews();
            View view = null;
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                view = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = layoutInflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // Retry is wired on every panel type, including no-data.
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new SongsByCatRetryClickListener(this));
            emptyView.addView(view);
        }
    }


    /**
     * Sticky and delivered on the main thread, so a change posted before registration still
     * reaches this fragment, possibly before the first page has built songsAdapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerChangeEvent message) {
        if (songsAdapter != null) {
            songsAdapter.notifyDataSetChanged();
        }
        // Removing the sticky event stops it from being replayed when the fragment registers again
        // in onStart.
        GlobalBus.getBus().removeStickyEvent(message);
    }
}
