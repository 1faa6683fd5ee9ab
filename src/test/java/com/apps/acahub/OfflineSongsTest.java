package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.model.Song;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineSongsTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A song as a finished download leaves it: the file in the app's folder, its cover, its record. */
    static Song downloaded(String id, String title, String artist) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Ui.s(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, title + " - " + artist + ".mp3");
        Files.write(file.toPath(), new byte[2048]);
        Application app = RuntimeEnvironment.getApplication();
        new File(app.getExternalCacheDir(), "tempim").mkdirs();
        Files.write(new File(app.getExternalCacheDir(), "tempim/" + id + ".jpg").toPath(), new byte[16]);
        Song song = new Song(id, "1", "English Songs", artist, file.getPath(), "http://127.0.0.1:1/media/song.png",
                "http://127.0.0.1:1/media/song.png", title, "00:01", "", "2", "4.5", "950", "120", "0");
        new AppSettings(app).addDownload(song, file.getPath());
        return song;
    }

    private SongByOfflineActivity downloads() throws Exception {
        downloaded("1", "Golden Hour", "Aria Stone");
        downloaded("2", "Paper Boats", "Ravi Kumar");
        return Ui.drawer(R.id.nav_downloads, SongByOfflineActivity.class);
    }

    @Test
    public void downloadsAreListedFilteredAndPlayedOffline() throws Exception {
        SongByOfflineActivity screen = downloads();
        RecyclerView list = screen.findViewById(R.id.rv_offline_songs);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.searchView.setIconified(false);
        screen.searchView.setQuery("golden", false);
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = Ui.row(list, 0);
        assertEquals("Golden Hour", ((TextView) row.findViewById(R.id.tv_offline_name)).getText().toString());
        row.performClick();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertFalse(AppState.isOnline);
        assertEquals(2, AppState.queue.size());
        assertEquals("Golden Hour", AppState.queue.get(AppState.playPosition).getTitle());

        SongByOfflineActivity device = Ui.drawer(R.id.nav_offline, SongByOfflineActivity.class);
        assertEquals(View.VISIBLE, device.findViewById(R.id.tv_empty_offline).getVisibility());
    }

    @Test
    public void rowMenuSetsSoundsQueuesAndDeletes() throws Exception {
        SongByOfflineActivity screen = downloads();
        RecyclerView list = screen.findViewById(R.id.rv_offline_songs);
        View more = Ui.row(list, 0).findViewById(R.id.iv_offline_more);
        Ui.menu(more, R.string.popup_youtube);
        assertEquals("https://www.youtube.com/results?search_query=Ravi+Kumar+-+Paper+Boats",
                shadowOf(screen).getNextStartedActivity().getDataString());
        Ui.menu(more, R.string.popup_add_to_queue);
        assertEquals("Paper Boats", AppState.queue.get(AppState.queue.size() - 1).getTitle());

        Ui.menu(more, R.string.offline_set_as);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setas_ringtone).performClick();
        assertEquals(Ui.s(R.string.offline_ringtone_set), ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        Ui.menu(more, R.string.offline_set_as);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setas_notification).performClick();
        assertEquals(Ui.s(R.string.offline_notification_set), ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION));

        File file = new File(AppState.queue.get(AppState.queue.size() - 1).getUrl());
        Ui.menu(more, R.string.offline_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(file.exists());
        assertFalse(new File(app.getExternalCacheDir(), "tempim/2.jpg").exists());
        assertEquals(Ui.s(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", new AppSettings(app).getDownloads().get(0).getId());
        assertEquals(1, new AppSettings(app).getDownloads().size());
    }
}
