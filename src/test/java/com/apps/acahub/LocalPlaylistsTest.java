/*
 * Exercises the user's own playlists, which are seeded straight into AppSettings and then opened
 * from the drawer's My playlists screen. That screen keeps offline playlists in rv_add_playlists
 * and online ones in rv_online_playlists. Two downloaded songs made in setUp feed every test. The
 * tests cover search and delete, playing and removing songs in an online playlist, the
 * add-to-queue and save-queue rules of an offline playlist, and filling a playlist from another
 * playlist, recent songs or the device media store, which a fake provider supplies.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.apps.utils.*;
import org.junit.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import app.model.Song;

public class LocalPlaylistsTest extends Ui {
    /**
     * The same settings store the screens read, so tests seed playlists and check the saved
     * results through it.
     */
    private final AppSettings db = new AppSettings(app);
    private Song a, b;
    /**
     * Keeps the My playlists screen from the last open call, so tests can tap its other rows and
     * search it afterwards.
     */
    private Add2OfflinePlaylistActivity mine;

    @Before
    public void setUp() throws Exception {
        a = downloaded("1", "Golden Hour", "Aria Stone");
        b = downloaded("2", "Paper Boats", "Ravi Kumar");
    }

    /**
     * Returns the id from addPlaylist; the songs are added in argument order, and the online flag
     * decides which of the two lists shows the playlist.
     */
    private String playlist(String name, boolean online, Song... songs) {
        String id = db.addPlaylist(name, online);
        for (Song song : songs) {
            db.addSongToPlaylist(id, song);
        }
        return id;
    }

    /** My playlists from the drawer, then the card at that row of that list. */
    private <T extends Activity> T open(int list, int row, Class<T> type) {
        mine = drawer(R.id.nav_my_playlists, Add2OfflinePlaylistActivity.class);
        return tap(mine, list, row, type);
    }

    private static <T extends Activity> T tap(Activity from, int list, int row, Class<T> type) {
        // The click goes to the rl_myplaylist card inside the row, and the helper then follows to
        // the activity of the requested type.
        row(from.findViewById(list), row).findViewById(R.id.rl_myplaylist).performClick();
        return AppHost.next(from, type);
    }

    @Test
    public void myPlaylistsOpenAndDelete() {
        playlist("Offline mix", false, a);
        playlist("Chill", true, b);
        playlist("Road trip", true, a, b);
        // Row 0 of the online list is Road trip, not Chill, which was added first, so this relies
        // on the list's order.
        assertEquals("Road trip", open(R.id.rv_online_playlists, 0, SongByMyPlaylistActivity.class).titleTextView.getText());
        assertEquals("Offline mix", tap(mine, R.id.rv_add_playlists, 0, SongByOFFPlaylistActivity.class).titleTextView.getText());
        SearchView search = (SearchView) mine.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery("chill", false);
        // The query matches "Chill" regardless of case: the offline list empties while the online
        // list keeps that one match.
        AppHost.idleUntil(() -> mine.adapter.getItemCount() == 0);
        assertEquals(1, mine.onlineAdapter.getItemCount());
        assertEquals("Chill", tap(mine, R.id.rv_online_playlists, 0, SongByMyPlaylistActivity.class).titleTextView.getText());
        search.setQuery("", false);
        AppHost.idleUntil(() -> mine.adapter.getItemCount() == 1);
        // Deleting through the row's more-menu removes the only offline playlist from the store
        // and brings up the empty text.
        menu(row(mine.findViewById(R.id.rv_add_playlists), 0).findViewById(R.id.iv_more_myplaylist), R.string.popup_delete_playlist);
        assertEquals(s(R.string.remove_playlist), toast());
        assertTrue(db.getPlaylists(false).isEmpty());
        assertTrue(mine.findViewById(R.id.tv_empty_add_playlist).isShown());
    }

    @Test
    public void serverSongsPlaylist() {
        String id = playlist("Road trip", true, a, b);
        SongByMyPlaylistActivity screen = open(R.id.rv_online_playlists, 0, SongByMyPlaylistActivity.class);
        RecyclerView songs = screen.songsRecycler;
        screen.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Opening the search fades the cover to alpha 0 within a second of looper time.
        assertEquals(0f, screen.coverImageView.getAlpha(), 0.01f);
        offline();
        screen.searchView.setQuery("paper", false);
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() == 1);
        row(songs, 0).performClick();
        // Playing from an online playlist marks the queue as online and records the playlist id as
        // queueSource, even after offline().
        assertTrue(AppState.isOnline);
        assertEquals(id, AppState.queueSource);
        assertEquals("Paper Boats", playing());
        // a song removed while both are found stays removed once the search clears (read after a
        // search that finds none, so the cleared list is in), and a second tap on its leaving row
        // does nothing
        screen.searchView.setQuery("o", false);
        // "o" matches both titles, so both rows are present before the first one is removed.
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() == 2);
        View removed = row(songs, 0);
        menu(removed.findViewById(R.id.iv_songlist_option), R.string.remove);
        // A tap on the removed row starts no service.
        removed.findViewById(R.id.ll_songlist).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        screen.searchView.setQuery("none", false);
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() == 0);
        screen.searchView.setQuery("", false);
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() > 0);
        // Only the song that was not removed comes back once the search is cleared.
        assertEquals(1, songs.getAdapter().getItemCount());
        menu(row(songs, 0).findViewById(R.id.iv_songlist_option), R.string.remove);
        assertEquals(s(R.string.remove_from_playlist), toast());
        // Removing the last song empties the stored playlist, and the screen shows its empty text.
        assertTrue(db.getPlaylistSongs(id).isEmpty());
        assertTrue(screen.emptyTextView.isShown());
    }

    @Test
    public void offlinePlaylistQueueRules() throws Exception {
        String id = playlist("Offline mix", false, a, b);
        SongByOFFPlaylistActivity screen = open(R.id.rv_add_playlists, 0, SongByOFFPlaylistActivity.class);
        View addToQueue = screen.findViewById(R.id.button_add_queue);
        row(screen.songsRecycler, 1).performClick();
        assertFalse(AppState.isOnline);
        assertEquals("Paper Boats", playing());
        addToQueue.performClick();
        // Add-to-queue appends the playlist's two songs to the two already playing, giving 4.
        assertEquals(4, AppState.queue.size());
        assertEquals(s(R.string.queue_updated), toast());

        // First pass: offline with the queue locked, answered No; second pass: online and
        // unlocked, answered Yes, which leaves the queue at the playlist's 2 songs.
        for (boolean online : new boolean[]{false, true}) {
            AppState.isOnline = online;
            AppState.isQueueLocked = !online;
            addToQueue.performClick();
            answer(online ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals(2, AppState.queue.size());
        for (int i = 0; i < 2; i++) {
            // Row 0 is removed twice, which empties the playlist, so add-to-queue then reports
            // that there is nothing to add.
            menu(row(screen.songsRecycler, 0).findViewById(R.id.iv_offline_more), R.string.remove);
        }
        assertTrue(screen.emptyTextView.isShown());
        addToQueue.performClick();
        assertEquals(s(R.string.no_songs_to_add_queue), toast());

        AppState.isOnline = false;
        AppState.queue.add(downloaded("3", "Marea Alta", "Lucia Vega"));
        // The save-queue item is checked only after the menu is rebuilt with an offline, non-empty
        // queue.
        screen.invalidateOptionsMenu();
        AppHost.idle();
        assertTrue(screen.toolbar.getMenu().findItem(R.id.menu_save_queue).isVisible());
        screen.toolbar.getMenu().performIdentifierAction(R.id.menu_save_queue, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Saving writes the whole queue of 3 (the two songs plus Marea Alta) into this playlist
        // and closes the screen.
        assertEquals(3, db.getPlaylistSongs(id).size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickSongsFromPlaylistOrRecent() {
        String target = playlist("New mix", false);
        playlist("Old mix", false, a, b);
        AppState.isOnline = false;
        db.addRecentSong(b);
        // Row 1 is the empty "New mix" and row 0 is "Old mix", which the picker below opens as its
        // source.
        SongByOFFPlaylistActivity empty = open(R.id.rv_add_playlists, 1, SongByOFFPlaylistActivity.class);
        empty.findViewById(R.id.button_add_songs).performClick();
        Add2OfflinePlaylistActivity sources = AppHost.next(empty, Add2OfflinePlaylistActivity.class);
        SelectSongActivity select = tap(sources, R.id.rv_add_playlists, 0, SelectSongActivity.class);
        select.addButton.performClick();
        assertEquals(s(R.string.select_songs_first), toast());
        row(select.songsRecycler, 0).performClick();
        // Tapping a row and tapping its checkbox both select, giving 2.
        row(select.songsRecycler, 1).findViewById(R.id.cb_select).performClick();
        assertEquals(s(R.string.songs_selected_count, 2), select.selectedCountText.getText());
        select.selectAllBox.setChecked(true);
        // Checking and then unchecking select-all clears every pick, including the two made by
        // hand.
        select.selectAllBox.setChecked(false);
        assertEquals(s(R.string.songs_selected_count, 0), select.selectedCountText.getText());
        row(select.songsRecycler, 1).performClick();
        select.addButton.performClick();
        assertEquals(s(R.string.songs_added_to_playlist), toast());
        assertTrue(select.isFinishing());
        // Only Paper Boats was picked, so it becomes the first song of the target playlist.
        assertEquals(b.getId(), db.getPlaylistSongs(target).get(0).getId());

        sources.findViewById(R.id.tv_add_recent).performClick();
        select = AppHost.next(sources, SelectSongActivity.class);
        assertEquals("Paper Boats", text(row(select.songsRecycler, 0), R.id.tv_songlist_name));
        sources.findViewById(R.id.tv_add_all_songs).performClick();
        // Before any media provider is registered, the all-songs picker lists nothing.
        assertTrue(AppHost.next(sources, SelectSongActivity.class).emptyTextView.isShown());
        RoboCursor media = new RoboCursor();
        media.setColumnNames(Arrays.asList("_id", "duration", "title", "artist", "_data", "album", "album_id"));
        // One device track whose columns follow the audio table's names; the picker should show
        // its title.
        media.setResults(new Object[][]{{3L, 60_000L, "Marea Alta", "Lucia Vega", "/music/marea.mp3", "Mar", 4L}});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreWith(media));
        sources.findViewById(R.id.tv_add_all_songs).performClick();
        assertEquals("Marea Alta", text(row(AppHost.next(sources, SelectSongActivity.class).songsRecycler, 0), R.id.tv_songlist_name));
        // The picker must close the cursor once it has read it.
        assertTrue(media.isClosed());
    }

    /** The device's media store: the given songs, and no album art. */
    static class MediaStoreWith extends ContentProvider {
        /**
         * The same cursor object is returned for every audio query.
         */
        private final Cursor songs;

        MediaStoreWith(Cursor songs) {
            this.songs = songs;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Any other URI gets null.
            return uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? songs : null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
