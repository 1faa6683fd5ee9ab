/*
 * Lets the user check songs from one source and adds them to an offline playlist. onCreate reads
 * the extras, fills the songs list from the chosen source and wires the adapter, the select-all
 * box and the add button. The adapter's SelectionChangeHandler and SelectAllCheckListener both
 * call showSelectedCount, so the label follows every change. AddSelectedClickListener starts
 * addSelectedSongs, which writes each checked song through AppSettings and then closes the screen.
 */
package com.apps.acahub;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;

import app.adapter.SelectableSongsAdapter;
import app.model.Song;

import java.util.ArrayList;

/**
 * Lists songs to check and adds the checked ones to the offline playlist "pid". The "type" extra
 * names the source: the device's songs (R.string.songs), the recently played offline songs
 * (R.string.recent) or another offline playlist, "play_id" (R.string.playlist).
 */
public class SelectSongActivity extends BaseActivity {

    AppSettings database;
    /**
     * playlistId is the playlist that receives the songs; type is both the source selector and the
     * toolbar title.
     */
    String playlistId, type;
    ArrayList<Song> songs;
    SelectableSongsAdapter adapter;
    Toolbar toolbar;
    RecyclerView songsRecycler;
    CheckBox selectAllBox;
    TextView selectedCountText, emptyTextView;
    Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_select_song, frame);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        baseToolbar.setVisibility(View.GONE);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        playlistId = getIntent().getStringExtra("pid");
        type = getIntent().getStringExtra("type");
        database = new AppSettings(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        toolbar.setTitle(type);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        songs = new ArrayList<>();
        // type is compared with localized string resources, so the caller must pass exactly that
        // resource text; any other value falls through to the device's songs.
        if (type.equals(getString(R.string.playlist))) {
            songs.addAll(database.getPlaylistSongs(getIntent().getStringExtra("play_id")));
        } else if (type.equals(getString(R.string.recent))) {
            songs.addAll(database.loadRecentSongs(false, AppState.recentLimit));
        } else {
            // loadLocalSongs fills the shared AppState.localSongs first; this screen then keeps
            // its own list, so checking rows does not change the shared one.
            utils.loadLocalSongs();
            songs.addAll(AppState.localSongs);
        }

        songsRecycler = (RecyclerView) findViewById(R.id.rv_select_songs);
        songsRecycler.setLayoutManager(new LinearLayoutManager(this));
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets a SelectionChangeHandler, so each tap on a row refreshes the
        // selected-count label.
        adapter = new SelectableSongsAdapter(this, songs, new SelectionChangeHandler(this), "");
        songsRecycler.setAdapter(adapter);

        emptyTextView = (TextView) findViewById(R.id.tv_empty_select);
        selectedCountText = (TextView) findViewById(R.id.tv_selected_count);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        addButton = (Button) findViewById(R.id.button_add_selected);
        addButton.setOnClickListener(new AddSelectedClickListener(this));

        // With no songs, the list is swapped for the empty text; the select-all box and the add
        // button stay on screen.
        if (songs.size() == 0) {
            songsRecycler.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        // Called once here so the label shows the adapter's starting count before the first tap.
        showSelectedCount();
    }

    /**
     * Reads the count from the adapter each time, so it stays right whether rows were checked one
     * by one or through select all.
     */
    void showSelectedCount() {
        selectedCountText.setText(getString(R.string.songs_selected_count, adapter.getSelectedCount()));
    }

    /**
     * Adds every checked song to the playlist and closes; with none checked it only says so.
     */
    void addSelectedSongs() {
        ArrayList<Song> selected = adapter.getSelectedSongs();
        if (selected.size() == 0) {
            Toast.makeText(this, getString(R.string.select_songs_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // One AppSettings call per song, in the order the adapter returns them.
        for (Song song : selected) {
            database.addSongToPlaylist(playlistId, song);
        }
        Toast.makeText(this, getString(R.string.songs_added_to_playlist), Toast.LENGTH_SHORT).show();
        // Closing returns to the screen that opened this one; SongByOFFPlaylistActivity reloads
        // its songs in onResume, so the new songs show there at once.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
