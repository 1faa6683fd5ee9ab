/*
 * Covers the downloads screen with two downloaded songs opened from the drawer: search filtering
 * and offline playback, then the row menu's YouTube search, queue add, ringtone and notification
 * sound, and delete.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.media.RingtoneManager;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.apps.utils.*;
import org.junit.*;
import java.io.File;
import app.model.Song;

public class OfflineSongsTest extends Ui {

    private SongByOfflineActivity downloads() throws Exception {
        downloaded("1", "Golden Hour", "Aria Stone");
        downloaded("2", "Paper Boats", "Ravi Kumar");
        return drawer(R.id.nav_downloads, SongByOfflineActivity.class);
    }

    @Test
    public void downloadsListedFilteredPlayedOffline() throws Exception {
        SongByOfflineActivity screen = downloads();
        RecyclerView list = screen.findViewById(R.id.rv_offline_songs);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.searchView.setIconified(false);
        screen.searchView.setQuery("golden", false);
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Golden Hour", text(row, R.id.tv_offline_name));
        row.performClick();
        assertFalse(AppState.isOnline);
        // Playing from a filtered list still queues both downloads and starts at the tapped one.
        assertEquals(2, AppState.queue.size());
        assertEquals("Golden Hour", playing());
        assertTrue(drawer(R.id.nav_offline, SongByOfflineActivity.class).emptyTextView.isShown());
    }

    @Test
    public void rowMenuSoundsQueueDelete() throws Exception {
        SongByOfflineActivity screen = downloads();
        RecyclerView list = screen.findViewById(R.id.rv_offline_songs);
        // Row 0 is Paper Boats, and this one menu view is reused for every action below.
        View more = row(list, 0).findViewById(R.id.iv_offline_more);
        menu(more, R.string.popup_youtube);
        assertEquals("https://www.youtube.com/results?search_query=Ravi+Kumar+-+Paper+Boats", shadowOf(screen).getNextStartedActivity().getDataString());
        menu(more, R.string.popup_add_to_queue);
        Song song = AppState.queue.get(AppState.queue.size() - 1);
        assertEquals("Paper Boats", song.getTitle());

        // Each mode lists the dialog option, its expected toast and the ringtone type whose
        // default must now point at the song's file.
        int[][] modes = {{R.id.tv_setas_ringtone, R.string.offline_ringtone_set, RingtoneManager.TYPE_RINGTONE},
                {R.id.tv_setas_notification, R.string.offline_notification_set, RingtoneManager.TYPE_NOTIFICATION}};
        for (int[] mode : modes) {
            menu(more, R.string.offline_set_as);
            dialog().findViewById(mode[0]).performClick();
            assertEquals(s(mode[1]), toast());
            assertTrue(RingtoneManager.getActualDefaultRingtoneUri(screen, mode[2]).toString().endsWith("Paper%20Boats%20-%20Ravi%20Kumar.mp3"));
        }

        menu(more, R.string.offline_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(song.getUrl()).exists());
        // Delete removes both the audio file and its cached image under tempim, then drops the
        // song from the list and from the stored downloads.
        assertFalse(new File(app.getExternalCacheDir(), "tempim/2.jpg").exists());
        assertEquals(s(R.string.file_deleted), toast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new AppSettings(app).getDownloads().size());
    }
}
