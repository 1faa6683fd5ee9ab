/*
 * Artist grid screen. onCreateView builds a three-column grid with a span lookup, touch and scroll
 * listeners and a banner, then calls loadArtists. Each answer goes to ArtistsLoadListener, which
 * adds a loading row, appends the page, advances page, and calls showArtists or updateEmptyState.
 * The scroll listener and the page handler share page, endReached, loadingMore and loading;
 * subclasses change only loadArtists and queryListener.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.model.Artist;
import app.task.ArtistListTask;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Paged three-column grid of all artists. Pages are fetched on scroll; the search box filters
 * the loaded artists.
 */
public class ArtistsFragment extends Fragment {
    /**
     * Built with the artist click listener; it also answers network checks and builds requests.
     */
    MusicUtils apiHelper;
    /**
     * May hold one null entry, the loading row, while a later page is on its way.
     */
    ArrayList<Artist> artists;
    String errorMessage;
    CategoryAdapter artistAdapter;
    GridLayoutManager gridManager;
    RecyclerView artistsRecycler;
    CircularProgressBar progressBar;
    FrameLayout emptyLayout;
    LinearLayout adLayout;
    SearchView searchView;
    /**
     * Next page to request; the page handler increments it only when a page brings rows.
     */
    int page = 1;
    /**
     * endReached blocks scroll loads after an empty page, and loading is true from a scroll
     * request until its answer. loadingMore makes showArtists choose between a new adapter and a
     * refresh.
     */
    Boolean endReached = false, loadingMore = false, loading = false;
    /**
     * Set as a field initializer, so a subclass constructor can replace it before the menu
     * attaches it.
     */
    SearchView.OnQueryTextListener queryListener = new ArtistsQueryListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        // Must be built before attachBannerAd and loadArtists use it.
        apiHelper = new MusicUtils(getActivity(), new ArtistClickListener(this));
        // Must exist before the first request, since the page handler reads its size in onStart.
        artists = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_artist);
        emptyLayout = view.findViewById(R.id.fl_empty);
        artistsRecycler = view.findViewById(R.id.rv_artist);
        gridManager = new GridLayoutManager(getActivity(), 3);
        gridManager.setSpanSizeLookup(new ArtistSpanSizeLookup(this));
        artistsRecycler.setLayoutManager(gridManager);
        artistsRecycler.setItemAnimator(new DefaultItemAnimator());
        artistsRecycler.setHasFixedSize(true);
        adLayout = view.findViewById(R.id.ll_adView);
        apiHelper.attachBannerAd(adLayout);
        artistsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ArtistItemClickListener(this)));
        artistsRecycler.addOnScrollListener(new ArtistsScrollListener(this, gridManager));
        // A virtual call, so ArtistSearchFragment's override sends its search request here
        // instead.
        loadArtists();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing leaves only the search item in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // queryListener is read only here, so whichever listener a subclass set takes effect.
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Requests the current page; without network the internet error view is shown.
     */
    void loadArtists() {
        if (apiHelper.isNetworkAvailable()) {
            // Only page is filled; every other request field is empty and the last is null. The
            // answer arrives through ArtistsLoadListener.
            new ArtistListTask(new ArtistsLoadListener(this), apiHelper.buildRequest("artist_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        // The error text also selects which error layout updateEmptyState shows.
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * The first page gets a new adapter; later pages only refresh it.
     */
    final void showArtists() {
        // false means a first page, so a new adapter is built over the same artists list. true
        // means a scroll page whose rows the handler already appended, so a refresh is enough.
        if (!loadingMore) {
            artistAdapter = new CategoryAdapter(getActivity(), artists, false);
            artistsRecycler.setAdapter(artistAdapter);
            updateEmptyState();
            return;
        }
        artistAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the grid when any artist is loaded, otherwise the error view matching errorMessage.
     */
    public void updateEmptyState() {
        // Any loaded artist keeps the grid visible, so a failed later page leaves it shown.
        if (artists.size() > 0) {
            artistsRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        artistsRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Clearing first stops error views from stacking after repeated retries.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View noData;
        // The internet text gives the internet layout and the server text the server layout.
        // Anything else, such as the no-artist text, gives the no-data layout. errorMessage must
        // be set before this runs.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            noData = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            noData = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            noData = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        // A retry reloads the same page, which did not advance because no rows arrived.
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistsRetryListener(this));
        emptyLayout.addView(noData);
    }
}
