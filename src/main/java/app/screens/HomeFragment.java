/*
 * Builds the home screen: a banner carousel and horizontal rows of artists, playlists, albums,
 * trending songs and recently played songs. On creation it requests the home data for the selected
 * language through HomeDataTask, with HomeDataCallback as the callback, and the category list
 * through CategoryListTask, with CategoryListListener as the callback. updateSectionVisibility
 * hides the recent, trending, artist and album rows when their lists are empty. The recent row's
 * list, adapter, views and database are static, so refreshRecent can redraw it without an
 * instance. A main-looper Handler moves the carousel every 4 seconds between onResume and onPause.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArtistAdapter;
import app.adapter.BannerAdapter;
import app.adapter.HorizontalSongAdapter;
import app.adapter.PlaylistAdapter;
import app.adapter.RecentSongAdapter;
import app.model.Artist;
import app.model.Banner;
import app.model.Category;
import app.model.Playlist2;
import app.model.Song;
import app.task.CategoryListTask;
import app.task.HomeDataTask;

import androidx.fragment.app.Fragment;

import com.apps.acahub.R;
import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Set to the no-internet message when the first load finds no network, and shown in the error
     * view.
     */
    String errorMessage;
    String queueSource = "";

    /**
     * These are the "all" links above the rows; the songs link is relabelled Filter and opens the
     * category filter through FilterClickListener.
     */
    TextView albumsAllText;
    TextView artistAllText;
    TextView songsAllText;
    TextView recentAllText;
    TextView noSongsText;

    /**
     * These fields are static so the static refreshRecent can reach them. That means refreshRecent
     * works only after onCreateView() has assigned them.
     */
    static AppSettings songDb;
    /**
     * Supplies the saved language, which is copied into AppState.selectedLanguage and sent with
     * each home request.
     */
    DialogHelper prefs;

    LinearLayout artistLayout;
    static LinearLayout recentLayout;
    LinearLayout albumsLayout;
    LinearLayout trendingLayout;
    LinearLayout adLayout;
    LinearLayout homeLayout;

    int pageIndex = 0;

    FrameLayout emptyLayout;

    SearchView searchView;

    MusicUtils adHelper;
    RecyclerView recyclerHome;
    RecyclerView artistRecycler;
    RecyclerView songsRecycler;
    RecyclerView albumRecycler;
    RecyclerView playlistRecycler;

    /**
     * The row data lists are recreated empty in every onCreateView; recentSongs is static and
     * shared with refreshRecent.
     */
    ArrayList<Banner> banners;
    ArrayList<Artist> artists;
    ArrayList<Song> albums;
    ArrayList<Song> songs;
    static ArrayList<Song> recentSongs;

    ArrayList<Playlist2> playlists;
    /**
     * Holds the categories for the filter popup; showPlaylistMenu adds one entry per item after
     * All Songs.
     */
    ArrayList<Category> filterCategories;

    HorizontalSongAdapter songsAdapter;
    BannerAdapter bannerAdapter;

    PlaylistAdapter playlistAdapter;

    static RecyclerView recentRecycler;
    ArtistAdapter artistAdapter;
    androidx.recyclerview.widget.SnapHelper snapHelper;

    static RecentSongAdapter recentAdapter;
    HorizontalSongAdapter albumAdapter;

    CircularProgressBar homeProgress;
    CircularProgressBar trendingProgress;

    LinearLayoutManager linearManager;

    // Lets the listener classes open the filter menu, which is private here.
    static void openPlaylistMenu(HomeFragment fragment, View view) {
        fragment.showPlaylistMenu(view);
    }

    /**
     * Removing the loop here stops the self-reposting runnable from scrolling a hidden screen and
     * from keeping the fragment reachable through the handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        scrollHandler.removeCallbacks(scrollLoop);
    }

    /**
     * Starts one carousel chain with its first step after 4000 ms; onPause removes it, so each
     * resume runs a single chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollHandler.postDelayed(scrollLoop, 4000);
    }

    /**
     * All views and lists are bound before the two loads start, because the offline error path and
     * the callbacks use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);

        // adHelper also does the network checks and builds every request made by this class.
        adHelper = new MusicUtils(getActivity(), new HomeItemClickListener(this));
        songDb = new AppSettings(getActivity());
        prefs = new DialogHelper(getContext());
        // This must run before the home request is built, because the request reads
        // AppState.selectedLanguage.
        AppState.selectedLanguage = prefs.getLanguage();
        adLayout = (LinearLayout) view.findViewById(R.id.ll_adView);
        adHelper.attachBannerAd(adLayout);
        // recentSongs is static, so this replaces any list an earlier instance had filled.
        recentSongs = new ArrayList<>();
        artists = new ArrayList<>();
        banners = new ArrayList<>();
        albums = new ArrayList<>();
        playlists = new ArrayList<>();
        filterCategories = new ArrayList<>();
        songs = new ArrayList<>();
        homeProgress = (CircularProgressBar) view.findViewById(R.id.pb_home);
        trendingProgress = (CircularProgressBar) view.findViewById(R.id.pb_trending);
        emptyLayout = (FrameLayout) view.findViewById(R.id.fl_empty);
        recyclerHome = (RecyclerView) view.findViewById(R.id.viewPager_home);
        // Every home row scrolls sideways.
        linearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerHome.setLayoutManager(linearManager);
        recyclerHome.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerHome.setHasFixedSize(true);
        artistRecycler = (RecyclerView) view.findViewById(R.id.rv_home_artist);
        artistRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        artistRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        artistRecycler.setHasFixedSize(true);
        playlistRecycler = (RecyclerView) view.findViewById(R.id.rv_home_playlist);
        playlistRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        playlistRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        playlistRecycler.setHasFixedSize(true);
        albumRecycler = (RecyclerView) view.findViewById(R.id.rv_home_albums);
        albumRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        albumRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        albumRecycler.setHasFixedSize(true);
        songsRecycler = (RecyclerView) view.findViewById(R.id.rv_home_songs);
        songsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        songsRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);
        recentRecycler = (RecyclerView) view.findViewById(R.id.rv_home_recent);
        recentRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recentRecycler.setHasFixedSize(true);
        homeLayout = (LinearLayout) view.findViewById(R.id.ll_home);
        trendingLayout = (LinearLayout) view.findViewById(R.id.ll_trending);
        artistLayout = (LinearLayout) view.findViewById(R.id.ll_artist);
        albumsLayout = (LinearLayout) view.findViewById(R.id.ll_albums);
        recentLayout = (LinearLayout) view.findViewById(R.id.ll_recent);
        artistAllText = (TextView) view.findViewById(R.id.tv_home_artist_all);
        songsAllText = (TextView) view.findViewById(R.id.tv_home_songs_all);
        albumsAllText = (TextView) view.findViewById(R.id.tv_home_albums_all);
        recentAllText = (TextView) view.findViewById(R.id.tv_home_recent_all);
        noSongsText = (TextView) view.findViewById(R.id.tv_no_songs);
        // The songs row's link becomes a filter button; its click listener is attached below.
        songsAllText.setText("Filter");
        // When offline, this shows the internet error view at once; the categories are requested
        // separately, and that request is skipped without any message when offline.
        loadHomeOrShowError();
        loadCategories();
        artistRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new HomeArtistClickListener(this)));
        playlistRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new HomePlaylistClickListener(this)));
        artistAllText.setOnClickListener(new HomeArtistMoreClickListener(this));
        albumsAllText.setOnClickListener(new HomeBottomLatestClickListener(this));
        songsAllText.setOnClickListener(new FilterClickListener(this));
        recentAllText.setOnClickListener(new RecentAllClickListener(this));
        return view;
    }

    /**
     * Requests the category list at page 0 with CategoryListListener as the callback; when offline
     * it does nothing and shows no message.
     */
    private void loadCategories() {
        if (adHelper.isNetworkAvailable()) {
            new CategoryListTask(new CategoryListListener(this), adHelper.buildRequest("cat_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[]{"0"});
        }
    }

    /**
     * Reloads the recent row from songDb. The static list is cleared and refilled, so the same
     * instance is kept, and setting the adapter again makes the RecyclerView rebind every row.
     */
    public static void refreshRecent() {
        recentSongs.clear();
        recentSongs.addAll(songDb.loadRecentSongs(true, "10"));
        recentRecycler.setAdapter(recentAdapter);
        // An empty result hides the whole recent section.
        if (recentSongs.size() < 1) {
            recentLayout.setVisibility(View.GONE);
        } else {
            recentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reload path: results go to HomeDataCallback. When offline, it only shows a toast and
     * leaves the current content on screen.
     */
    final void loadHome() {
        if (adHelper.isNetworkAvailable()) {
            new HomeDataTask(new HomeDataCallback(this), adHelper.buildRequest("home", 0, "", "", AppState.selectedLanguage, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[0]);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First-load path: when online it sends the same home request as loadHome; when offline it
     * replaces the content with the internet error view, whose retry button uses
     * HomeReloadClickListener.
     */
    final void loadHomeOrShowError() {
        if (adHelper.isNetworkAvailable()) {
            new HomeDataTask(new HomeDataCallback(this), adHelper.buildRequest("home", 0, "", "", AppState.selectedLanguage, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[0]);
            return;
        }
        errorMessage = getString(R.string.err_internet_not_conn);
        // The spinner is hidden because no request will end it.
        homeProgress.setVisibility(View.GONE);
        // Clearing first keeps repeated offline attempts from stacking error views.
        emptyLayout.removeAllViews();
        View noData = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_err_internet, null);
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        emptyLayout.addView(noData);
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new HomeReloadClickListener(this));
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides four rows based on their lists: recent, trending (songs), artists and albums;
     * banners and playlists are not checked here. For example, an empty songs list hides the
     * trending row while the other rows follow their own lists.
     */
    final void updateSectionVisibility() {
        if (recentSongs.size() < 1) {
            recentLayout.setVisibility(View.GONE);
        } else {
            recentLayout.setVisibility(View.VISIBLE);
        }
        if (songs.size() == 0) {
            trendingLayout.setVisibility(View.GONE);
        } else {
            trendingLayout.setVisibility(View.VISIBLE);
        }
        if (artists.size() == 0) {
            artistLayout.setVisibility(View.GONE);
        } else {
            artistLayout.setVisibility(View.VISIBLE);
        }
        if (albums.size() == 0) {
            albumsLayout.setVisibility(View.GONE);
        } else {
            albumsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a popup with All Songs first and then one entry per category in list order; for
     * example, the categories Pop and Rock give All Songs, Pop, Rock. show() runs once, after the
     * last category has been added.
     */
    private void showPlaylistMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.getMenu().add("All Songs");
        if (!filterCategories.isEmpty()) {
            for (int i = 0; i < filterCategories.size(); i++) {
                popupMenu.getMenu().add(filterCategories.get(i).getName());
                if (i == filterCategories.size() - 1) {
                    popupMenu.show();
                }
            }
        }
        // Attaching the listener after show() still works, because a click can only arrive after
        // this method has returned on the main thread.
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuClickListener(this));
    }

    /**
     * Clearing first leaves only the menu_home items, so entries the host added are not doubled;
     * the language item and the collapsing search view get this fragment's listeners.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        menu.findItem(R.id.menu_language).setOnMenuItemClickListener(new LanguageMenuClickListener(this));
        androidx
                .core.view.MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Field initialisers run at construction, so this listener exists before onCreateOptionsMenu
     * attaches it.
     */
    SearchView.OnQueryTextListener queryListener = new HomeQueryListener(this);

    /**
     * Performs one carousel step; scrollLoop calls it directly rather than posting it.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

    // While the home screen is in front the banner carousel moves one step every 4 seconds.
    private final Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs one step and then reposts itself 4000 ms later, forming a chain that only the
     * removeCallbacks call in onPause ends.
     */
    private final Runnable scrollLoop = new Runnable() {
        @Override
        public void run() {
            autoScrollTask.run();
            scrollHandler.postDelayed(this, 4000);
        }
    };
}
