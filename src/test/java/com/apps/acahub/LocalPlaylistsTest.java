package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.model.Song;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistsTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private AppSettings db;
    private Song a, b;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        db = new AppSettings(app);
        a = OfflineSongsTest.downloaded("1", "Golden Hour", "Aria Stone");
        b = OfflineSongsTest.downloaded("2", "Paper Boats", "Ravi Kumar");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String playlist(String name, boolean online, Song... songs) {
        String id = db.addPlaylist(name, online);
        for (Song song : songs) {
            db.addSongToPlaylist(id, song);
        }
        return id;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myPlaylistsListOpenAndDelete() {
        playlist("Offline mix", false, a);
        playlist("Road trip", true, a, b);
        Add2OfflinePlaylistActivity screen = Ui.drawer(R.id.nav_my_playlists, Add2OfflinePlaylistActivity.class);
        RecyclerView offline = screen.findViewById(R.id.rv_add_playlists);
        RecyclerView online = screen.findViewById(R.id.rv_online_playlists);
        assertEquals("Road trip", text(Ui.row(online, 0), R.id.tv_myplaylist));
        Ui.row(online, 0).findViewById(R.id.rl_myplaylist).performClick();
        assertEquals("Road trip", text(AppHost.next(screen, SongByMyPlaylistActivity.class).getWindow().getDecorView(), R.id.tv_playlist_name));
        View row = Ui.row(offline, 0);
        assertEquals("Offline mix", text(row, R.id.tv_myplaylist));
        row.findViewById(R.id.rl_myplaylist).performClick();
        AppHost.next(screen, SongByOFFPlaylistActivity.class);
        Ui.menu(row.findViewById(R.id.iv_more_myplaylist), R.string.popup_delete_playlist);
        assertEquals(Ui.s(R.string.remove_playlist), toast());
        assertTrue(db.getPlaylists(false).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_add_playlist).getVisibility());
        assertEquals(1, db.getPlaylists(true).size());
    }

    @Test
    public void playlistOfServerSongsSearchPlayAndRemove() {
        String id = playlist("Road trip", true, a, b);
        Add2OfflinePlaylistActivity list = Ui.drawer(R.id.nav_my_playlists, Add2OfflinePlaylistActivity.class);
        Ui.row(list.findViewById(R.id.rv_online_playlists), 0).findViewById(R.id.rl_myplaylist).performClick();
        SongByMyPlaylistActivity screen = AppHost.next(list, SongByMyPlaylistActivity.class);
        RecyclerView songs = screen.findViewById(R.id.rv_playlist_songs);
        assertEquals(2, songs.getAdapter().getItemCount());

        screen.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, screen.titleTextView.getAlpha(), 0.01f);
        Ui.offline();
        screen.searchView.setQuery("paper", false);
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() == 1);
        Ui.row(songs, 0).performClick();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertTrue(AppState.isOnline);
        assertEquals(id, AppState.queueSource);
        assertEquals("Paper Boats", AppState.queue.get(AppState.playPosition).getTitle());
        screen.searchView.setQuery("", false);
        AppHost.idleUntil(() -> songs.getAdapter().getItemCount() == 2);

        Ui.menu(Ui.row(songs, 0).findViewById(R.id.iv_songlist_option), R.string.remove);
        assertEquals(Ui.s(R.string.remove_from_playlist), toast());
        assertEquals(1, db.getPlaylistSongs(id).size());
        Ui.menu(Ui.row(songs, 0).findViewById(R.id.iv_songlist_option), R.string.remove);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_playlist).getVisibility());
    }

    @Test
    public void offlinePlaylistPlaysAndQueuesUnderTheRules() throws Exception {
        String id = playlist("Offline mix", false, a, b);
        Add2OfflinePlaylistActivity list = Ui.drawer(R.id.nav_my_playlists, Add2OfflinePlaylistActivity.class);
        Ui.row(list.findViewById(R.id.rv_add_playlists), 0).findViewById(R.id.rl_myplaylist).performClick();
        SongByOFFPlaylistActivity screen = AppHost.next(list, SongByOFFPlaylistActivity.class);
        RecyclerView songs = screen.findViewById(R.id.rv_playlist_songs);
        View addToQueue = screen.findViewById(R.id.button_add_queue);

        Ui.row(songs, 1).performClick();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertFalse(AppState.isOnline);
        assertEquals("Paper Boats", AppState.queue.get(AppState.playPosition).getTitle());
        addToQueue.performClick();
        assertEquals(4, AppState.queue.size());
        assertEquals(Ui.s(R.string.queue_updated), toast());

        for (boolean online : new boolean[]{false, true}) {
            AppState.isOnline = online;
            AppState.isQueueLocked = !online;
            addToQueue.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(online ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            AppHost.idle();
        }
        assertEquals(2, AppState.queue.size());
        for (int i = 0; i < 2; i++) {
            Ui.menu(Ui.row(songs, 0).findViewById(R.id.iv_offline_more), R.string.remove);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_playlist).getVisibility());
        addToQueue.performClick();
        assertEquals(Ui.s(R.string.no_songs_to_add_queue), toast());

        Song c = OfflineSongsTest.downloaded("3", "Marea Alta", "Lucia Vega");
        AppState.isOnline = false;
        AppState.queue.add(c);
        screen.invalidateOptionsMenu();
        AppHost.idle();
        assertTrue(screen.toolbar.getMenu().findItem(R.id.menu_save_queue).isVisible());
        screen.toolbar.getMenu().performIdentifierAction(R.id.menu_save_queue, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(3, db.getPlaylistSongs(id).size());
        assertTrue(screen.isFinishing());

    }

    @Test
    public void songsPickedFromAnotherPlaylistOrRecentAreAdded() {
        String target = playlist("New mix", false);
        playlist("Old mix", false, a, b);
        AppState.isOnline = false;
        db.addRecentSong(b);
        Add2OfflinePlaylistActivity list = Ui.drawer(R.id.nav_my_playlists, Add2OfflinePlaylistActivity.class);
        Ui.row(list.findViewById(R.id.rv_add_playlists), 1).findViewById(R.id.rl_myplaylist).performClick();
        SongByOFFPlaylistActivity empty = AppHost.next(list, SongByOFFPlaylistActivity.class);
        empty.findViewById(R.id.button_add_songs).performClick();
        Add2OfflinePlaylistActivity sources = AppHost.next(empty, Add2OfflinePlaylistActivity.class);

        Ui.row(sources.findViewById(R.id.rv_add_playlists), 0).findViewById(R.id.rl_myplaylist).performClick();
        SelectSongActivity select = AppHost.next(sources, SelectSongActivity.class);
        RecyclerView songs = select.findViewById(R.id.rv_select_songs);
        TextView count = select.findViewById(R.id.tv_selected_count);
        select.findViewById(R.id.button_add_selected).performClick();
        assertEquals(Ui.s(R.string.select_songs_first), toast());
        Ui.row(songs, 0).performClick();
        Ui.row(songs, 1).findViewById(R.id.cb_select).performClick();
        assertEquals(Ui.s(R.string.songs_selected_count, 2), count.getText().toString());
        ((CheckBox) select.findViewById(R.id.cb_select_all)).setChecked(true);
        ((CheckBox) select.findViewById(R.id.cb_select_all)).setChecked(false);
        assertEquals(Ui.s(R.string.songs_selected_count, 0), count.getText().toString());
        Ui.row(songs, 1).performClick();
        select.findViewById(R.id.button_add_selected).performClick();
        assertEquals(Ui.s(R.string.songs_added_to_playlist), toast());
        assertTrue(select.isFinishing());
        assertEquals(b.getId(), db.getPlaylistSongs(target).get(0).getId());

        sources.findViewById(R.id.tv_add_recent).performClick();
        select = AppHost.next(sources, SelectSongActivity.class);
        assertEquals("Paper Boats", text(Ui.row(select.findViewById(R.id.rv_select_songs), 0), R.id.tv_songlist_name));
        sources.findViewById(R.id.tv_add_all_songs).performClick();
        select = AppHost.next(sources, SelectSongActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_empty_select).getVisibility());
    }
}
