/*
 * Exercises the per-song options menu on the Latest tab: add to queue, the add-to-playlist dialog,
 * YouTube, share, switched-off items, and download through DownloadService. Helpers such as menu,
 * row, dialog, toast, s, item, text and offline come from Ui. Each test opens MainActivity on
 * Latest and waits for its list, and queued() adds the first row's song to the queue and returns
 * it.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.apps.utils.*;
import org.junit.*;
import org.robolectric.Robolectric;
import java.io.File;
import app.model.Song;
import app.screens.DashboardFragment;

public class SongActionsTest extends Ui {
    private MainActivity main;
    /**
     * Reads back the playlists and downloads the app saved.
     */
    private final AppSettings db = new AppSettings(app);

    @Before
    public void latestSongs() {
        AppHost.pastFirstRun("Hindi");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_latest);
        AppHost.idleUntil(() -> main.findViewById(R.id.rv_song_by_cat) != null && ((RecyclerView) main.findViewById(R.id.rv_song_by_cat)).getAdapter() != null);
    }

    private View options() {
        return row(main.findViewById(R.id.rv_song_by_cat), 0).findViewById(R.id.iv_songlist_option);
    }

    /** The list's first song, queued. */
    private Song queued() {
        menu(options(), R.string.popup_add_to_queue);
        // Queue adds append, so the last entry is the song just added.
        return AppState.queue.get(AppState.queue.size() - 1);
    }

    @Test
    public void queueAndPlaylistDialog() {
        Song song = queued();
        assertEquals(s(R.string.added_to_queue), toast());
        assertEquals("COLLAPSED", main.slidingPanel.getPanelState().name());

        menu(options(), R.string.popup_add_to_playlist);
        Dialog dialog = dialog();
        // With no playlists the empty text shows, and a blank name is refused with a toast.
        assertTrue(dialog.findViewById(R.id.tv_empty_dialog_pl).isShown());
        dialog.findViewById(R.id.button_dialog_addplaylist).performClick();
        assertTrue(dialog.findViewById(R.id.ll_add_playlist).isShown());
        dialog.findViewById(R.id.button_add).performClick();
        assertEquals(s(R.string.playlist_dialog_enter_name), toast());
        ((EditText) dialog.findViewById(R.id.et_playlist_name)).setText("Road trip");
        dialog.findViewById(R.id.button_add).performClick();
        // Tapping the new playlist adds the song and closes the dialog.
        row(dialog.findViewById(R.id.rv_dialog_playlist), 0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(s(R.string.playlist_dialog_song_added), toast());
        assertEquals(song.getId(), db.getPlaylistSongs(db.getPlaylists(true).get(0).getId()).get(0).getId());

        // Both close controls dismiss the dialog.
        for (int close : new int[]{R.id.iv_playlist_close, R.id.button_close_dialog}) {
            menu(options(), R.string.popup_add_to_playlist);
            dialog().findViewById(close).performClick();
            assertFalse(dialog().isShowing());
        }
    }

    @Test
    public void youtubeShareAndSwitchedOffItems() {
        Song song = queued();
        menu(options(), R.string.popup_youtube);
        assertEquals(song.getUrl(), shadowOf(main).getNextStartedActivity().getDataString());
        menu(options(), R.string.popup_share);
        assertEquals("https://songs.example/music.php/?id=" + song.getId(), shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // With queue and download switched off in AppState, item() gives -1 for both titles in the
        // popup.
        AppState.isQueueEnabled = false;
        AppState.isDownloadEnabled = false;
        options().performClick();
        assertEquals(-1, item(R.string.popup_add_to_queue));
        assertEquals(-1, item(R.string.popup_download));
    }

    @Test
    public void downloadSavedRecordedNotifiedThenKnown() {
        // Granted so the download goes ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Song song = queued();
        menu(options(), R.string.popup_download);
        assertEquals(s(R.string.downloading) + " " + song.getTitle(), toast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.ACTION_START, start.getAction());
        // The service is created from the app's start intent but fed commands by hand, so each
        // batch can be awaited.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        // a refused connection, then a missing file: each batch ends and nothing is saved
        for (String url : new String[]{"http://127.0.0.1:1/song.mp3", start.getStringExtra("downloadUrl") + ".missing"}) {
            service.onStartCommand(new Intent(start).putExtra("downloadUrl", url).putExtra("file_name", "failed.mp3"), 0, 1);
            // totalCount returning to 0 marks a finished batch, whether it failed or not.
            AppHost.idleUntil(() -> DownloadService.totalCount == 0);
        }
        assertFalse(new File(start.getStringExtra("file_path"), "failed.mp3").exists());
        // The real start goes last, with startId 2.
        service.onStartCommand(start, 0, 2);
        AppHost.idleUntil(() -> DownloadService.totalCount == 0);

        // The file is saved as title - artist.mp3 under a folder named for the app, with its cover
        // at tempim/id.jpg in the external cache.
        File file = new File(Environment.getExternalStorageDirectory(), s(R.string.app_name) + "/" + song.getTitle() + " - " + song.getArtist() + ".mp3");
        assertTrue(file.length() > 1000);
        assertTrue(new File(app.getExternalCacheDir(), "tempim/" + song.getId() + ".jpg").exists());
        assertEquals(file.getPath(), db.getDownloads().get(0).getUrl());
        // Notification 1002, rendered from its content view, shows the bar at 100 and 1/1
        // downloaded.
        View shown = shadowOf(service.notificationManager).getNotification(1002).contentView.apply(app, null);
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.progress)).getProgress());
        assertEquals("1/1 " + s(R.string.downloaded), text(shown, R.id.nf_percentage));

        // A second download is reported as already done, and offline it is refused before any
        // service start, leaving one download row.
        menu(options(), R.string.popup_download);
        assertEquals(s(R.string.already_download), toast());
        offline();
        menu(options(), R.string.popup_download);
        assertEquals(s(R.string.err_internet_not_conn), toast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, db.getDownloads().size());
    }
}
