/*
 * Playlists tab screen. onCreateView wires a two-column grid, a banner, a tap listener and a
 * child-attach hook, then calls loadPlaylists. PlaylistsLoadListener fills playlists, sets
 * errorMessage and adapter, then calls updateEmptyState. updateEmptyState picks the grid or one of
 * three error layouts by comparing errorMessage with string resources. The retry button calls
 * loadPlaylists again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumListAdapter;
import app.model.Playlist2;
import app.task.PlaylistListTask;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Two-column grid of the server playlists; a tap opens the playlist's songs.
 */
public class PlaylistsFragment extends Fragment {
    /**
     * Checks the network, builds requests, adds the banner, and takes taps through
     * PlaylistClickHandler.
     */
    MusicUtils apiHelper;
    ArrayList<Playlist2> playlists;
    AlbumListAdapter adapter;
    /**
     * Holds one of the resource strings, so that updateEmptyState can pick the matching layout. It
     * must be set before updateEmptyState runs with an empty list.
     */
    String errorMessage;
    CircularProgressBar progressBar;
    FrameLayout emptyLayout;
    RecyclerView playlistsRecycler;
    LinearLayout adLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        // PlaylistClickHandler receives the positions that PlaylistsRowClickListener hands to
        // apiHelper.
        apiHelper = new MusicUtils(getActivity(), new PlaylistClickHandler(this));
        playlists = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_albums);
        emptyLayout = view.findViewById(R.id.fl_empty);
        playlistsRecycler = view.findViewById(R.id.rv_albums);
        playlistsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        playlistsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Fixed size lets RecyclerView skip relayout of the grid itself when items change.
        playlistsRecycler.setHasFixedSize(true);
        adLayout = view.findViewById(R.id.ll_adView);
        apiHelper.attachBannerAd(adLayout);
        playlistsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new PlaylistsRowClickListener(this)));
        // Hides the progress view in any row that has one as it is attached, since the whole list
        // comes in one answer.
        playlistsRecycler.addOnChildAttachStateChangeListener(new PlaylistsProgressHider(this));
        // Called after every view is found, because the load callbacks use progressBar,
        // emptyLayout and playlistsRecycler.
        loadPlaylists();
        return view;
    }

    // This screen has no toolbar items: the tab's items below it are cleared.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    /**
     * Requests every playlist (page 0); without network the internet error view is shown.
     */
    final void loadPlaylists() {
        if (apiHelper.isNetworkAvailable()) {
            // Page 0 with every text argument blank and the last argument null.
            new PlaylistListTask(new PlaylistsLoadListener(this), apiHelper.buildRequest("playlist", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        // errorMessage is set before updateEmptyState, which compares it; offline the list is
        // usually empty, so the internet layout is chosen.
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * Shows the grid when any playlist is loaded, otherwise the error view matching errorMessage.
     */
    public void updateEmptyState() {
        // Any loaded playlist shows the grid, even when errorMessage holds an error from a later
        // failed retry.
        if (playlists.size() > 0) {
            playlistsRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        playlistsRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Earlier error views are removed so retries do not stack them.
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View noData;
        // The message text chooses the layout: the internet text gives layout_err_internet, the
        // server text gives layout_err_server, and any other text, such as err_no_playlist_found,
        // gives layout_err_nodata.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            noData = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            noData = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            noData = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) noData.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        noData.findViewById(R.id.btn_empty_try).setOnClickListener(new PlaylistsRetryListener(this));
        emptyLayout.addView(noData);
    }
}
