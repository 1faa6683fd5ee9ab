/*
 * Exercises the suggestion, report, settings and about screens under Robolectric with a
 * StandInServer, reusing AccountTest's static helpers for typing, tapping, drawer navigation and
 * logging in. Uploads are checked on the server side through its recorded suggestions and reports,
 * and locally through toasts, dialogs and started intents. The helpers here fake a picked image
 * with a temporary file, find the player's popup list among the window manager's views and put one
 * song into AppState.queue.
 */
package com.apps.acahub;

import static com.apps.acahub.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import app.model.Song;
import com.apps.utils.AppState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * Granted to the application in the upload test, after which the suggestion screen opens the
     * picker.
     */
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent picked() throws Exception {
        // The three bytes are checked again when the server receives the upload.
        File image = File.createTempFile("cover", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        return new Intent().setData(Uri.fromFile(image));
    }

    static ListView list(View v) {
        // Depth-first search that returns the first ListView in the tree, or null.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the player's option menu and picks its item at the given position. */
    static void playerMenu(BaseActivity a, int position) {
        // The option icon opens a popup in its own window, so every window view is searched for a
        // list. Each window that holds a list gets the item click. Position 1 opens
        // ReportActivity.
        tap(a, R.id.iv_music_option);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (list(v) != null) {
                list(v).performItemClick(null, position, 0);
            }
        }
    }

    static void queueOneSong() {
        // One queued song is enough for ReportActivity to open.
        AppState.queue.add(new Song("1", "1", "", "", "", "", "", "Golden Hour", "", "", "", "", "", "", ""));
    }

    @Test
    public void suggestFromDrawerUploadsTheGalleryImage() throws Exception {
        MainActivity m = logIn();
        nav(m, R.id.nav_suggest);
        SuggestionActivity a = AppHost.next(m, SuggestionActivity.class);
        tap(a, R.id.ll_sugg);
        assertEquals(102, shadowOf(a).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tap(a, R.id.ll_sugg);
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent data = picked();
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, data);
        type(a, R.id.et_sugg_title, "Rain Song", R.id.et_sugg_desc, "Please add it");
        tap(a, R.id.button_sugg_submit);
        StandInServer.Stored stored = server.suggestions().get(0);
        assertEquals(new File(data.getData().getPath()).getName(), stored.fileName());
        assertArrayEquals(new byte[]{1, 2, 3}, stored.file());
        assertEquals("{user_id=1, song_title=Rain Song, message=Please add it}", stored.fields().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(s(R.string.upload_success_sug), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Thank you for your suggestion", toast());
        assertEquals("", a.titleView.getText().toString() + a.descView.getText() + a.imagePath);

        // a picked image whose file path can't be found is asked for again
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList("_data"));
        noPath.setResults(new Object[][]{{null}});
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(a.getContentResolver()).setCursor(photo, noPath);
        // Request code 1 is fed in directly; a cursor whose _data is null gives no path, so the
        // next submit asks for an image and uploads nothing more.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(photo));
        type(a, R.id.et_sugg_title, "Rain Song", R.id.et_sugg_desc, "Please add it");
        tap(a, R.id.button_sugg_submit);
        assertEquals(s(R.string.select_song_image), toast());
        assertEquals(1, server.suggestions().size());
    }

    @Test
    public void suggestNamesTheMissingFieldAndWantsALogin() throws Exception {
        SuggestionActivity a = open(SuggestionActivity.class);
        tap(a, R.id.button_sugg_submit);
        assertEquals(s(R.string.enter_song_title), toast());
        type(a, R.id.et_sugg_title, "Rain Song");
        tap(a, R.id.button_sugg_submit);
        assertEquals(s(R.string.enter_song_desc), toast());
        type(a, R.id.et_sugg_desc, "Please add it");
        tap(a, R.id.button_sugg_submit);
        assertEquals(s(R.string.select_song_image), toast());
        a.onActivityResult(1, Activity.RESULT_OK, picked());
        tap(a, R.id.button_sugg_submit);
        assertStarted(a, LoginActivity.class, "app");
        assertTrue(server.suggestions().isEmpty());
    }

    @Test
    public void reportFromPlayerMenuSendsTheCurrentSong() {
        // logIn leaves a song at AppState.playPosition. The report screen shows its title and
        // sends its id together with the user id and the text.
        MainActivity m = logIn();
        Song playing = AppState.queue.get(AppState.playPosition);
        playerMenu(m, 1);
        ReportActivity r = AppHost.next(m, ReportActivity.class);
        assertEquals(playing.getTitle(), r.songTitle.getText().toString());
        type(r, R.id.et_report, "Wrong lyrics");
        tap(r, R.id.button_report_submit);
        assertEquals("{user_id=1, song_id=" + playing.getId() + ", report=Wrong lyrics}", server.reports().get(0).fields().toString());
        assertEquals("Report submitted", toast());
        assertTrue(r.isFinishing());
    }

    @Test
    public void reportWantsTextALoginAndASong() {
        ReportActivity empty = open(ReportActivity.class);
        assertEquals(s(R.string.err_no_songs_found), toast());
        assertTrue(empty.isFinishing());
        queueOneSong();
        ReportActivity r = open(ReportActivity.class);
        type(r, R.id.et_report, "  ");
        tap(r, R.id.button_report_submit);
        assertEquals(s(R.string.enter_report), toast());
        type(r, R.id.et_report, "Wrong lyrics");
        tap(r, R.id.button_report_submit);
        assertStarted(r, LoginActivity.class, "app");
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void settingsFromDrawerOpenAppSettingsAndMoreApps() {
        MainActivity m = main();
        nav(m, R.id.nav_settings);
        SettingActivity a = AppHost.next(m, SettingActivity.class);
        tap(a, R.id.tv_setting_app);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.apps.acahub", settings.getDataString());
        tap(a, R.id.tv_setting_moreapps);
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(s(R.string.play_more_apps), more.getDataString());
    }

    @Test
    public void aboutFromDrawerShowsTheAppDetails() {
        MainActivity m = logIn();
        nav(m, R.id.nav_about);
        AboutActivity a = AppHost.next(m, AboutActivity.class);
        // Runs what next left due, so the loaded details are on screen before the checks.
        AppHost.idle();
        assertEquals("AcaHub Music", a.nameView.getText().toString());
        assertEquals("support@standin.example", a.emailView.getText().toString());
        assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing() && AppState.loggedIn);
    }

    @Test
    public void aboutOffline() {
        // With no network, the toast appears, the progress bar hides and the content never shows.
        offline();
        AboutActivity a = open(AboutActivity.class);
        assertEquals(s(R.string.err_internet_not_conn), toast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertNotEquals(View.VISIBLE, a.contentLayout.getVisibility());
    }
}
