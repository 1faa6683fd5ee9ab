/*
 * Shows one artist's page: a header with name, play and song counts and a blurred image backdrop,
 * then a paged song list that can be filtered by category and sorted. onCreate reads the Artist
 * extra, wires the views and starts both the category and the song request; callbacks and
 * listeners receive this activity and work on its package-level fields. The filter and sortOrder
 * fields feed each song request and its cacheKey, and showSongList and updateEmptyState decide
 * whether the list or an error layout is visible. Back and the toolbar's home button share one
 * exit path.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.adapter.SongAdapter;
import app.model.Artist;
import app.model.Category;
import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.task.CategoryListTask;
import app.task.SongListTask;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongByArtistActivity extends BaseActivity {

    RecyclerView songsList;
    SongAdapter adapter;
    ArrayList<Song> songs;
    MusicUtils apiHelper;
    Artist artist;
    TextView artistNameView, artistDetailsView, sortView, filterView;
    ImageView artistImage, artistBackground;
    String errorMessage;
    FrameLayout emptyContainer;
    Toolbar toolbar;
    CircularProgressBar progressBar;
    String filterText = "";
    LinearLayout adContainer;
    /**
     * When true, leaving this screen opens MainActivity instead of returning to the previous one.
     */
    Boolean openMainOnBack = false;

    /**
     * Defaults match menu entries offered by the filter and sort popups.
     */
    String filter = "All Songs", sortOrder = "Latest";

    /**
     * Paging starts at page 1; page is passed unchanged to every song request built in
     * loadArtistSongs.
     */
    int page=1;
    String cacheKey="";
    Boolean reachedEnd = false,adapterReady=false, isLoading = false;
    ArrayList<Category> categories;


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player panel, so only the next press leaves the screen.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else if(openMainOnBack){
            Intent i = new Intent(SongByArtistActivity.this,MainActivity.class);
            startActivity(i);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's content frame, and the drawer is locked
        // closed because this screen uses its own toolbar in place of baseToolbar.
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_song_by_artist, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The screen depends on this extra; the code that follows dereferences artist without a
        // null check.
        artist = (Artist) getIntent().getSerializableExtra("item");

        apiHelper = new MusicUtils(this, new PlayPositionCallback(this));
        apiHelper.applyRtlLayout(getWindow());
        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        apiHelper.makeStatusBarTransparent(getWindow());
        baseToolbar.setVisibility(View.GONE);

        artistImage = (ImageView) findViewById(R.id.iv_artist);
        artistBackground = (ImageView) findViewById(R.id.iv_artist_bg);
        artistDetailsView = (TextView) findViewById(R.id.tv_artist_details);
        artistNameView = (TextView) findViewById(R.id.tv_artist_name);
        filterView = (TextView)findViewById(R.id.tv_artist_filter);
        sortView = (TextView)findViewById(R.id.tv_artist_sortby);
        sortView.setOnClickListener(new SortClickListener(this));
        filterView.setOnClickListener(new FilterClickListener(this));

        adContainer = (LinearLayout)findViewById(R.id.ll_adView);

        artistNameView.setText(artist.getName());
        // Counts appear only when total songs is not "0" and total plays is not "NULL"; both
        // strings must then parse as doubles before formatCount receives them.
        if (!(artist.getTotalSongs().equals("0") || artist.getTotalPlays().equals("NULL"))) {
            artistDetailsView.setText(apiHelper.formatCount(Double.parseDouble(artist.getTotalPlays())) + "+Plays | " + apiHelper.formatCount(Double.parseDouble(artist.getTotalSongs())) + " Songs");
        } else {
            artistDetailsView.setVisibility(View.INVISIBLE);
        }
        fade_in(artistNameView);

        // Blurred copy of the artist image as the header background
        RequestCreator creator = Picasso.get().load(artist.getImage());
        creator.transform(new jp.wasabeef.picasso.transformations.BlurTransformation(AppState.appContext, 50, 2));
        creator.into(artistBackground, new ArtistImageCallback(this));
        // The same image is loaded a second time without blur for the foreground avatar, showing
        // the artist placeholder until it arrives.
        RequestCreator imageCreator = Picasso.get().load(artist.getImage());
        imageCreator.placeholder(R.drawable.placeholder_artist);
        imageCreator.into(artistImage);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        emptyContainer = (FrameLayout) findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) findViewById(R.id.pb_song_by_cat);
        songsList = (RecyclerView) findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        songsList.setLayoutManager(layoutManager);
        songsList.setItemAnimator(new DefaultItemAnimator());
        songsList.setHasFixedSize(true);

        songs = new ArrayList<>();
        categories = new ArrayList<>();
        // Categories and songs are requested together; the filter popup lists categories only once
        // that request has filled the categories list.
        loadCategories();
        loadArtistSongs();

        songsList.addOnScrollListener(new SongByArtistScrollListener(this,layoutManager));
    }

    final void loadArtistSongs(){
        if (apiHelper.isNetworkAvailable()) {
                // The key joins artist name, sort order and filter with no separator, e.g. "Ann
                // Lee", "Latest", "All Songs" gives "artistAnn LeeLatestAll Songs".
                cacheKey = "artist"+artist.getName()+sortOrder+filter;
                    // Spaces in the artist name are replaced with %20 before going into the
                    // request, so "Ann Lee" is sent as "Ann%20Lee".
                    new SongListTask(new SongListCallback(this),apiHelper.buildRequest("artist_name_songs", page, "", "", filter, sortOrder, "", "",artist.getName().replace(" ","%20"), "", "", "", "", "","","","", null)).execute();
        }else{
            // Offline, no request is made and the internet error layout is shown when the songs
            // list is empty.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }

    }

    /**
     * Unlike loadArtistSongs, this fails silently when offline, leaving categories empty so the
     * filter popup shows nothing.
     */
    private void loadCategories(){
        if(apiHelper.isNetworkAvailable()){
            new CategoryListTask(new SongByArtistCategoryCallback(this),apiHelper.buildRequest("cat_by_artist", 0, "", "", "", "", "", "",artist.getName().replace(" ","%20"), "", "", "", "", "","","","", null)).execute("0");
        }
    }

    final void showSongList(){
        // While adapterReady is false each call builds a fresh adapter over the shared songs list;
        // once true, only a refresh is signalled.
        if(!adapterReady) {
            adapter = new SongAdapter(this, songs,new ProgressCallback(this),"online");
            songsList.setAdapter(adapter);
            updateEmptyState();
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    void showPopupMenu(View view,String type) {

        // Type must be exactly "Filter" or "Sort"; any other value opens nothing.
        if(type.equals("Filter")) {
            PopupMenu popup = new PopupMenu(this, view);
            popup.getMenu().add("All Songs");
            if(!categories.isEmpty()) {
                for (int i = 0; i < categories.size(); i++) {
                    popup.getMenu().add(categories.get(i).getName());
                    // show is called on the last category's iteration, so with no categories the
                    // filter popup is never displayed; the listener attached afterwards is still
                    // in place before any click.
                    if(i==categories.size()-1){
                        popup.show();
                    }
                }
            }
            popup.setOnMenuItemClickListener(new ArtistFilterMenuListener(this));
        }else if(type.equals("Sort")){
            PopupMenu popup = new PopupMenu(this, view);
            popup.getMenu().add("Trending");
            popup.getMenu().add("Latest");
            popup.setOnMenuItemClickListener(new ArtistSortMenuListener(this));
            popup.show();
        }
    }

    public void updateEmptyState() {
        // Visibility follows the songs list alone; errorMessage only picks which error layout
        // fills the empty container.
        if (songs.size() > 0) {
            songsList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songsList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Earlier error views are cleared so retries do not stack layouts.
            emptyContainer.removeAllViews();
            View emptyView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen by comparing errorMessage with the string resources, so it must
            // be set to one of these exact strings before the list is empty.
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // Each error layout needs tv_empty_msg and btn_empty_try views, since both are looked
            // up without checks.
            emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new ReloadClickListener(this));
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_artist, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Sticky delivery means an equalizer change posted before this screen subscribed still
     * refreshes the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerChangeEvent equalizerChangeEvent) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Removing the sticky event stops it from being redelivered to later subscribers.
        GlobalBus.getBus().removeStickyEvent(equalizerChangeEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void fade_in(View view) {
        // Alpha is reset to 0 first so the 500 ms animation always fades in from fully
        // transparent.
        view.setAlpha(0.0f);
        view.animate().alpha(1.0f).setDuration(500).setListener(new FadeInAnimatorListener(this, view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
           // Home goes through onBackPressed, so panel collapsing and openMainOnBack apply to the
           // toolbar arrow too.
           onBackPressed();
        }else if(id == R.id.item_share_artist){
           Intent i = new Intent(Intent.ACTION_SEND);
           i.setType("text/plain");
           // The artist name is made lowercase with spaces as underscores, e.g. "Ann Lee" becomes
           // "ann_lee".
           i.putExtra(Intent.EXTRA_TEXT,"https://artist-share.example/artist.php/?name="+artist.getName().replace(" ","_").toLowerCase());
           startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }




}
