/*
 * Shows the recently played songs in a searchable list. onCreateView sets up the RecyclerView, the
 * progress bar and the banner ad, then starts RecentSongsLoader, which fills songs off the main
 * thread and afterwards builds songsAdapter and calls updateEmptyState. The options menu adds a
 * search view wired to RecentQueryListener, which filters that adapter. Between onStart and onStop
 * the fragment is registered on the global event bus, so equalizer changes redraw the list.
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongAdapter;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import com.apps.acahub.R;
import com.apps.utils.AppSettings;
import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentSongsFragment extends androidx.fragment.app.Fragment {
    CircularProgressBar loadingBar;
    RecyclerView recyclerView;
    FrameLayout emptyView;

    String queueSource = "recent";

    /**
     * Built with a RecentItemClickListener and also used to attach the banner ad to adContainer.
     */
    MusicUtils songsHelper;

    AppSettings cacheHelper;

    /**
     * Filled by RecentSongsLoader on a background thread, then shared with the adapter, so it is
     * created empty before the loader starts.
     */
    ArrayList<Song> songs;

    /**
     * Stays null until the loader finishes, which is why the query listener and the event handler
     * both check it.
     */
    SongAdapter songsAdapter;
    LinearLayout adContainer;


    SearchView searchView;


    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state, so events arrive only while the fragment
        // is visible.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_recent_songs, viewGroup, false);
        setHasOptionsMenu(true);
        cacheHelper = new AppSettings(getActivity());
        // The helper and the empty songs list are created before the loader starts, because the
        // loader reads both.
        songsHelper = new MusicUtils(getActivity(), new RecentItemClickListener(this));
        songs = new ArrayList<>();
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_recent);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The loading bar is shown here and hidden in RecentSongsLoader.onPostExecute, even when
        // the fragment has detached by then.
        loadingBar.setVisibility(View.VISIBLE);
        adContainer = (LinearLayout) view.findViewById(R.id.ll_adView);
        songsHelper.attachBannerAd(adContainer);

        // The loader is started last, after every view it touches in onPostExecute has been found.
        new RecentSongsLoader(this).execute();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops menu items left by the activity or by other fragments, so only the
        // search item shows.
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        // The search item collapses into an action view and is shown in the bar when there is
        // room.
        androidx.core.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = ((SearchView) menu.findItem(R.id.menu_search).getActionView());
        // queryListener is a field set when the fragment is constructed, so it already exists when
        // the menu is built.
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    SearchView.OnQueryTextListener queryListener = new RecentQueryListener(this);


    /**
     * With 12 songs the list is shown and the empty panel hidden; with 0 the list is hidden and a
     * no-data panel is inflated in its place.
     */
    public void updateEmptyState() {
        if (songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so calling this again does not stack a second panel.
            emptyView.removeAllViews();
            View noData = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_err_nodata, null);
            // The retry button of the no-data layout is hidden, so this panel offers no reload.
            noData.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(noData);
        }
    }

    /**
     * Sticky and delivered on the main thread, so a change posted before registration still
     * arrives here, possibly before RecentSongsLoader has built the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerChangeEvent message) {
        if (songsAdapter != null) {
            songsAdapter.notifyDataSetChanged();
        }
        // Removing the sticky event stops it from being delivered again the next time the fragment
        // registers in onStart.
        GlobalBus.getBus().removeStickyEvent(message);
    }


}
