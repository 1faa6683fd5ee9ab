/*
 * Shows a two-column grid of albums fetched page by page from the server, with a search box and a
 * banner ad. loadAlbums starts an AlbumListTask for the current page, and AlbumsLoadListener
 * receives the result, appends it to albums, advances page and calls showAlbums or
 * updateEmptyState. The fields page, endReached, loading, albums and errorMessage are
 * package-visible, and the listener classes read and write them directly. When no albums are
 * loaded, updateEmptyState swaps the grid for an error view chosen by errorMessage, and that
 * view's retry button calls loadAlbums again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.model.EqualizerChangeEvent;
import app.task.AlbumListTask;

import androidx.fragment.app.Fragment;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class AlbumsFragment extends Fragment {
    /**
     * Handles the network checks, request building and the banner ad for this screen, and is built
     * with the item click listener in onCreateView.
     */
    MusicUtils apiHelper;
    /**
     * Holds every album loaded so far across pages; each successful page is appended, and its size
     * decides whether the grid or the empty view is shown.
     */
    ArrayList<EqualizerChangeEvent> albums;
    /**
     * Holds one of the err_ strings; updateEmptyState compares it against those strings to pick a
     * layout, so it must be set before that method runs with an empty list.
     */
    String errorMessage;
    AlbumAdapter albumsAdapter;
    CircularProgressBar progressBar;
    FrameLayout emptyLayout;
    RecyclerView albumsRecycler;
    LinearLayout adLayout;
    SearchView searchView;
    GridLayoutManager gridManager;
    /**
     * Next page to request; starts at 1 and is incremented only after a non-empty page, so after
     * pages 1 and 2 have loaded it is 3.
     */
    int page = 1;
    Boolean endReached = false;
    /**
     * While this is false, showAlbums builds and attaches a new adapter instead of notifying the
     * current one.
     */
    Boolean adapterReady = false;
    Boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        apiHelper = new MusicUtils(getActivity(), new AlbumItemClickListener(this));
        albums = new ArrayList();
        progressBar = view.findViewById(R.id.pb_albums);
        emptyLayout = view.findViewById(R.id.fl_empty);
        albumsRecycler = view.findViewById(R.id.rv_albums);
        // Two columns; the span size lookup set next decides, per position, how many of the two
        // columns an item covers.
        gridManager = new GridLayoutManager(getActivity(), 2);
        gridManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
        albumsRecycler.setLayoutManager(gridManager);
        albumsRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);
        adLayout = view.findViewById(R.id.ll_adView);
        // The banner ad is placed in the ll_adView container from the layout.
        apiHelper.attachBannerAd(adLayout);

        albumsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new AlbumRowClickListener(this)));

        // Scroll events go to AlbumsScrollListener together with gridManager, the same manager the
        // grid uses.
        albumsRecycler.addOnScrollListener(new AlbumsScrollListener(this, gridManager));

        // The first page is requested right away; when offline, this immediately shows the
        // internet error view because albums is still empty.
        loadAlbums();
        // Without this call the fragment's onCreateOptionsMenu is not called, so the search box
        // would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the menu_search items, whatever the host had added before.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The search item sits in the bar when there is room and collapses into its action view.
        androidx
                .core.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // queryListener is a field set when the fragment is constructed, so it already exists
        // here.
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * When online, starts an AlbumListTask for the current page with AlbumsLoadListener as its
     * callback; when offline, no request is made and the internet error is shown only if no albums
     * are loaded yet.
     */
    final void loadAlbums() {
        if (apiHelper.isNetworkAvailable()) {
            // page is passed twice, once inside the built request and once as the execute
            // argument; the request's other string slots are left empty.
            new AlbumListTask(new AlbumsLoadListener(this), apiHelper.buildRequest("album_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[]{String.valueOf(page)});
            return;
        }
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * With any albums loaded, the grid is shown and nothing else changes, so an error after the
     * first page leaves the list in place. With none, emptyLayout is refilled with the layout that
     * matches errorMessage; for example, a server error on page 1 shows layout_err_server with the
     * err_server text and a retry button.
     */
    public void updateEmptyState() {
        View noData;
        if (albums.size() > 0) {
            albumsRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        albumsRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Removing the old views stops repeated calls from stacking error views.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
            noData = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            noData = inflater.inflate(R.layout.layout_err_internet, null);
        } else {
            noData = errorMessage.equals(getString(R.string.err_server)) ? inflater.inflate(R.layout.layout_err_server, null) : null;
        }
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new AlbumsRetryListener(this));
        emptyLayout.addView(noData);
    }

    /**
     * When adapterReady is false, a new AlbumAdapter over albums is attached and the empty state
     * is refreshed; otherwise the current adapter is told that its whole data set changed.
     */
    final void showAlbums() {
        if (!adapterReady) {
            albumsAdapter = new AlbumAdapter(getActivity(), albums, true);
            albumsRecycler.setAdapter(albumsAdapter);
            updateEmptyState();
            return;
        }
        albumsAdapter.notifyDataSetChanged();
    }

    /**
     * Built at construction time and given this fragment, so onCreateOptionsMenu can attach it to
     * the SearchView.
     */
    SearchView.OnQueryTextListener queryListener = new AlbumsSearchListener(this);
}
