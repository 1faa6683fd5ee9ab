/*
 * Album search screen. onCreateView wires a two-column grid, touch and scroll listeners and a
 * banner, then calls loadAlbums at once. loadAlbums sends a song_search request with the album
 * type, the shared AppState.searchQuery and the fragment's page, and AlbumSearchCallback hands the
 * answer to the fragment's page handler. page and the three flags are shared with those listeners:
 * they decide whether a request may start and whether showAlbums builds or only refreshes the
 * adapter.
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

import app.adapter.AlbumAdapter;
import app.model.EqualizerChangeEvent;
import app.task.SearchTask;

import com.apps.acahub.R;
import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Album search: a two-column grid of the albums song_search finds for the submitted text, paged
 * on scroll. It starts with the last search text.
 */
public class ArtistAlbumsFragment extends Fragment {
    /**
     * Built with the album click listener, so taps it passes on open that album's songs; it also
     * answers network checks and builds requests.
     */
    MusicUtils apiHelper;
    ArrayList<EqualizerChangeEvent> albums;
    String errorMessage;
    AlbumAdapter albumsAdapter;
    CircularProgressBar progressBar;
    FrameLayout emptyLayout;
    RecyclerView albumsRecycler;
    LinearLayout adLayout;
    SearchView searchView;
    GridLayoutManager gridManager;
    /**
     * Next page to request; starts at 1.
     */
    int page = 1;
    /**
     * endReached stops further page requests and loading guards against a second request while one
     * runs. loadingMore tells showAlbums to refresh the existing adapter instead of building a new
     * one.
     */
    Boolean endReached = false;
    Boolean loadingMore = false;
    Boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        // Must exist before attachBannerAd and loadAlbums below use it.
        apiHelper = new MusicUtils(getActivity(), new ArtistAlbumClickListener(this));
        // Created before any request, so updateEmptyState and the adapter always have a list to
        // read.
        albums = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_albums);
        emptyLayout = view.findViewById(R.id.fl_empty);
        albumsRecycler = view.findViewById(R.id.rv_albums);
        // No span lookup is set, so every cell, a loading row included, takes one of the two
        // columns.
        gridManager = new GridLayoutManager(getActivity(), 2);
        albumsRecycler.setLayoutManager(gridManager);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);
        adLayout = view.findViewById(R.id.ll_adView);
        apiHelper.attachBannerAd(adLayout);
        albumsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ArtistAlbumItemClickListener(this)));
        albumsRecycler.addOnScrollListener(new ArtistAlbumsScrollListener(this, gridManager));
        // The first request starts as the view is made, before the options menu and therefore
        // before searchView exists.
        loadAlbums();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops items added by the activity or other fragments, leaving only the search
        // item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // searchView is set only here, so code reading it before the menu is built sees null.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new AlbumsQueryListener(this));
    }

    /**
     * Asks song_search for albums matching AppState.searchQuery; without network the internet
     * error view is shown.
     */
    final void loadAlbums() {
        if (apiHelper.isNetworkAvailable()) {
            // Only page, the search text and the "album" type are filled; every other request
            // field is empty and the last is null.
            new SearchTask(new AlbumSearchCallback(this), apiHelper.buildRequest("song_search", page, "", "", AppState.searchQuery, "album", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        // The error text also selects which error layout updateEmptyState shows.
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * Shows the grid when any album is loaded, otherwise the error view matching errorMessage.
     */
    public void updateEmptyState() {
        // Any loaded album keeps the grid visible, even if a later page failed.
        if (albums.size() > 0) {
            albumsRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        albumsRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // The old error view is removed first, so repeated failures don't stack views.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View noData;
        // The layout is chosen by comparing text. The internet text gives the internet layout and
        // the server text the server layout; anything else gives the no-data layout. errorMessage
        // must be set before this runs, because equals is called on it.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            noData = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            noData = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            noData = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistAlbumsRetryListener(this));
        emptyLayout.addView(noData);
    }

    /**
     * A new search gets a new adapter; a next page only refreshes it.
     */
    final void showAlbums() {
        // On false, a new adapter is bound to the same albums list and the visibility is updated.
        // On true, the list has already grown, so only a refresh runs and the visibility is left
        // as it is.
        if (!loadingMore) {
            albumsAdapter = new AlbumAdapter(getActivity(), albums, true);
            albumsRecycler.setAdapter(albumsAdapter);
            updateEmptyState();
            return;
        }
        albumsAdapter.notifyDataSetChanged();
    }
}
