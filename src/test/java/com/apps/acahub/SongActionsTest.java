package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model.Song;
import app.screens.DashboardFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_latest);
        AppHost.idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.rv_song_by_cat);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    private View options() {
        return Ui.row(main.findViewById(R.id.rv_song_by_cat), 0).findViewById(R.id.iv_songlist_option);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void menuQueuesTheSongAndAddsItToANewPlaylist() {
        Ui.menu(options(), R.string.popup_add_to_queue);
        Song song = AppState.queue.get(AppState.queue.size() - 1);
        assertEquals(Ui.s(R.string.added_to_queue), toast());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, main.slidingPanel.getPanelState());

        Ui.menu(options(), R.string.popup_add_to_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty_dialog_pl).getVisibility());
        dialog.findViewById(R.id.button_dialog_addplaylist).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_add_playlist).getVisibility());
        dialog.findViewById(R.id.button_add).performClick();
        assertEquals(Ui.s(R.string.playlist_dialog_enter_name), toast());
        ((EditText) dialog.findViewById(R.id.et_playlist_name)).setText("Road trip");
        dialog.findViewById(R.id.button_add).performClick();
        AppSettings db = new AppSettings(main);
        assertEquals("Road trip", db.getPlaylists(true).get(0).getTitle());
        assertTrue(db.getPlaylists(false).isEmpty());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_empty_dialog_pl).getVisibility());
        Ui.row(dialog.findViewById(R.id.rv_dialog_playlist), 0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Ui.s(R.string.playlist_dialog_song_added), toast());
        assertEquals(song.getId(), db.getPlaylistSongs(db.getPlaylists(true).get(0).getId()).get(0).getId());

        Ui.menu(options(), R.string.popup_add_to_playlist);
        Ui.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_playlist), 0).performClick();
        assertEquals(Ui.s(R.string.playlist_dialog_already_added), toast());
        for (int close : new int[]{R.id.iv_playlist_close, R.id.button_close_dialog}) {
            Ui.menu(options(), R.string.popup_add_to_playlist);
            ShadowDialog.getLatestDialog().findViewById(close).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void menuOpensYoutubeAndSharesAndHidesSwitchedOffItems() {
        Ui.menu(options(), R.string.popup_add_to_queue);
        Song song = AppState.queue.get(AppState.queue.size() - 1);
        Ui.menu(options(), R.string.popup_youtube);
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals(song.getUrl(), youtube.getDataString());
        Ui.menu(options(), R.string.popup_share);
        assertEquals("https://songs.example/music.php/?id=" + song.getId(),
                shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        AppState.isQueueEnabled = false;
        AppState.isDownloadEnabled = false;
        options().performClick();
        assertFalse(Ui.hasItem(R.string.popup_add_to_queue));
        assertFalse(Ui.hasItem(R.string.popup_download));
        assertTrue(Ui.hasItem(R.string.popup_share));
    }

    @Test
    public void downloadFetchesSavesRecordsAndNotifiesThenKnowsTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.menu(options(), R.string.popup_add_to_queue);
        Song song = AppState.queue.get(AppState.queue.size() - 1);
        Ui.menu(options(), R.string.popup_download);
        assertEquals(Ui.s(R.string.downloading) + " " + song.getTitle(), toast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.ACTION_START, start.getAction());
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        AppHost.idleUntil(() -> DownloadService.totalCount == 0);

        File file = new File(Environment.getExternalStorageDirectory() + "/" + Ui.s(R.string.app_name), song.getTitle() + " - " + song.getArtist() + ".mp3");
        assertTrue(file.length() > 1000);
        assertTrue(new File(main.getExternalCacheDir(), "tempim/" + song.getId() + ".jpg").exists());
        AppSettings db = new AppSettings(main);
        assertEquals(file.getPath(), db.getDownloads().get(0).getUrl());
        View shown = shadowOf(service.notificationManager).getNotification(1002).contentView.apply(main, null);
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.progress)).getProgress());
        assertEquals("1/1 " + Ui.s(R.string.downloaded), ((TextView) shown.findViewById(R.id.nf_percentage)).getText().toString());

        Ui.menu(options(), R.string.popup_download);
        assertEquals(Ui.s(R.string.already_download), toast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, db.getDownloads().size());

        Ui.offline();
        Ui.menu(options(), R.string.popup_download);
        assertEquals(Ui.s(R.string.err_internet_not_conn), toast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
