/*
 * Library tab screen. onCreateView finds the views, wires the two horizontal rows and the three
 * search buttons, then calls loadLibrary. loadLibrary sends one song_search request.
 * LibraryLoadListener fills the artists and albums lists and sets the row adapters, or calls
 * showError. The error view's retry button loads again, so loadLibrary and showError may run many
 * times over the same views.
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.task.SearchTask;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Library: rows of artists and albums from one search request with no search text, and buttons
 * that open the song, artist and album search screens.
 */
public class LibraryFragment extends Fragment {
    /**
     * Built per view creation. It checks the network, builds requests, adds the banner, and takes
     * the row taps through LibraryItemClickListener.
     */
    MusicUtils adHelper;
    /**
     * Filled only by LibraryLoadListener, which clears it before adding, and shown by the artist
     * row's adapter.
     */
    ArrayList<Artist> artists;
    /**
     * Album entries for the album row, owned and refilled the same way as artists.
     */
    ArrayList<EqualizerChangeEvent> albums;
    RecyclerView artistRecycler;
    RecyclerView albumRecycler;
    CircularProgressBar progressBar;
    /**
     * Holder for the inflated error view; it holds at most one child after showError.
     */
    FrameLayout emptyLayout;
    /**
     * Container of both rows, hidden while loading and on error.
     */
    LinearLayout libraryLayout;
    LinearLayout adLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // The listener given here receives the taps that the row listeners hand to adHelper.
        adHelper = new MusicUtils(getActivity(), new LibraryItemClickListener(this));
        artists = new ArrayList<>();
        albums = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_library);
        emptyLayout = view.findViewById(R.id.fl_empty);
        libraryLayout = view.findViewById(R.id.ll_library);
        adLayout = view.findViewById(R.id.ll_adView);
        adHelper.attachBannerAd(adLayout);
        artistRecycler = view.findViewById(R.id.rv_library_artist);
        artistRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        artistRecycler.setItemAnimator(new DefaultItemAnimator());
        artistRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new LibraryArtistClickListener(this)));
        albumRecycler = view.findViewById(R.id.rv_library_albums);
        albumRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new LibraryAlbumClickListener(this)));
        view.findViewById(R.id.btn_search_songs).setOnClickListener(new LibrarySearchClickListener(this));
        view.findViewById(R.id.btn_search_artist).setOnClickListener(new LibrarySearchArtistClickListener(this));
        view.findViewById(R.id.btn_search_albums).setOnClickListener(new LibrarySearchAlbumClickListener(this));
        // Called last, because the load callbacks touch progressBar, emptyLayout, libraryLayout
        // and both recyclers, which must all be found by then.
        loadLibrary();
        return view;
    }

    // This screen has no toolbar items: the tab's items below it are cleared.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes any items other fragments added to the same menu.
        menu.clear();
    }

    /**
     * Asks song_search with no text for the artists and albums; without network the internet
     * error view is shown.
     */
    final void loadLibrary() {
        if (adHelper.isNetworkAvailable()) {
            // Page 1 and an empty search text; every other text argument is blank and the last one
            // is null.
            new SearchTask(new LibraryLoadListener(this), adHelper.buildRequest("song_search", 1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        // Offline, no task starts, so progressBar keeps whatever visibility it had.
        showError(getString(R.string.err_internet_not_conn), R.layout.layout_err_internet);
    }

    /**
     * Replaces the rows with the given error view; its retry button loads the library again.
     */
    final void showError(String message, int layout) {
        libraryLayout.setVisibility(View.GONE);
        // Old error views are removed first, so repeated failures or retries never stack views.
        emptyLayout.removeAllViews();
        // Inflated with no parent, then added below; getContext() is needed, so this must run
        // while the fragment is attached.
        View noData = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(message);
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new LibraryReloadClickListener(this));
        emptyLayout.addView(noData);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
