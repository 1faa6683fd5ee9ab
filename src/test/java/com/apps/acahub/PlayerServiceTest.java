/*
 * Drives MainActivity and PlayerService together under Robolectric, against a server from
 * AppHost.start(). play() builds the activity, waits for a song list and taps a row. serve() then
 * hands every service start the app queued to one shared ServiceController, as the system would.
 * The tests check the global AppState queue and position, the mini player, and the sliding panel's
 * pager and controls. They also cover the rating, artist and menu dialogs, lyrics and the sleep
 * timer. The fields main, service and list are set by play() and serve() and are released in
 * tearDown, so every test starts with a play() call.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;
import com.apps.utils.RequestSender;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.screens.DashboardFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    StandInServer server;
    /**
     * Set by play(), and tearDown pauses, stops and destroys it, so tearDown relies on play()
     * having run.
     */
    ActivityController<MainActivity> main;
    /**
     * Null until serve() sees the first start intent, then reused for every later start so the
     * service keeps its player and position.
     */
    ServiceController<PlayerService> service;
    /**
     * The list play() tapped, kept so a test can scroll it to load the next page of songs.
     */
    RecyclerView list;
    /**
     * Holds the network info that online(false) saved and online(true) puts back.
     */
    NetworkInfo network;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown stops.
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        main.pause().stop().destroy();
        // Sticky bus events outlive the activity and the service, so they are cleared here to keep
        // one test's EqualizerChangeEvent out of the next test's checks.
        GlobalBus.getBus().removeAllStickyEvents();
        server.stop();
    }

    /**
     * Plays from the home trending row rather than the Latest tab.
     */
    MainActivity play(int index, int durationMs) {
        return play(false, index, durationMs);
    }

    /** Launches home, taps the song at index in the trending row or the Latest tab; the service plays it. */
    MainActivity play(boolean latest, int index, int durationMs) {
        // Registers the three tone files with the given length so ShadowMediaPlayer can prepare
        // them; durationMs decides when a song completes, e.g. 1000 lets a test reach the next
        // song after idling 1100 ms.
        for (String f : new String[]{"a", "b", "c"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/tone-" + f + ".wav"), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        if (latest) {
            // Idles first so home has finished loading before the tab is switched.
            AppHost.idle();
            DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_latest);
        }
        // The one-slot array lets the lambda store the view it found, and the wait ends only when
        // that list has an adapter with a row at index.
        RecyclerView[] rv = new RecyclerView[1];
        AppHost.idleUntil(() -> (rv[0] = a.findViewById(latest ? R.id.rv_song_by_cat : R.id.rv_home_songs)) != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > index);
        list = rv[0];
        // An explicit measure and a 2000x500 layout bind the rows, so
        // findViewHolderForAdapterPosition can return the one at index.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 500);
        View row = list.findViewHolderForAdapterPosition(index).itemView;
        (latest ? row.findViewById(R.id.ll_songlist) : row).performClick();
        // The tap only queues a start intent, and serve() delivers it so the service actually
        // plays.
        serve();
        return a;
    }

    /** Hands the service every start the app asked for, as the system would; returns how many. */
    int serve() {
        int n = 0;
        // Drains the started-service intents in order: the first builds and creates the service,
        // and later ones go to the same instance through withIntent, like repeated startService
        // calls.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; n++) {
            service = service == null ? Robolectric.buildService(PlayerService.class, i).create() : service.withIntent(i);
            // Runs onStartCommand with flags and startId 0, then idles so the work that start
            // posts runs before the next intent is taken.
            service.startCommand(0, 0);
            AppHost.idle();
        }
        // The last idle also runs when no start was queued, so pending UI work runs even when n is
        // 0.
        AppHost.idle();
        return n;
    }

    /** Opens the Recent tab afresh and taps its row at position; returns the row. */
    static View tapRecentRow(MainActivity a, int position) {
        // Going to home and back makes Recent rebuild, so its rows reflect the songs played most
        // recently.
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_home);
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_recent);
        AppHost.idle();
        RecyclerView rv = a.findViewById(R.id.rv_recent);
        // Laid out 2000 px tall so the row at position is bound.
        rv.layout(0, 0, 2000, 2000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.ll_songlist).performClick();
        return row;
    }

    /**
     * A down and an up at x 10 and the given y make one tap, aimed at a lyric line or a list row.
     */
    static void tap(View v, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    void online(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // online(false) saves the active network before clearing it, and online(true) restores the
        // saved one, so online(true) must follow an online(false).
        network = on ? network : cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    @Test
    public void songTapPlaysReportsRecordsAndMovesOn() throws Exception {
        // Index 1 of the trending row with 1000 ms songs, so completion comes after a short idle.
        MainActivity a = play(1, 1000);
        Song song = AppState.queue.get(1);
        assertEquals(1, AppState.playPosition);
        assertTrue(PlayerService.isPlaying());
        assertEquals(MiniPlayer.PlayerState.PLAYING, a.miniPlayer.state);
        assertEquals(song.getTitle(), a.miniTitle.getText().toString());
        assertNotNull(GlobalBus.getBus().getStickyEvent(EqualizerChangeEvent.class));
        // The played song is now first in the recent list, and the home Recent strip is visible.
        assertEquals(song.getId(), new AppSettings(app).loadRecentSongs(true, "10").get(0).getId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recent).getVisibility());
        // Asks the server for this song to confirm the play was reported: its total_views is one
        // more than the count the app loaded.
        String reply = RequestSender.send(server.apiUrl(), a.utils.buildRequest("single_song", 0, "", song.getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        int views = new JSONObject(reply).getJSONArray("ONLINE_MP3").getJSONObject(0).getInt("total_views");
        assertEquals(Integer.parseInt(song.getViews()) + 1, views);

        // Idling 1100 ms passes the 1000 ms length, the song completes, and serve() delivers the
        // resulting start, moving the position from 1 to 2.
        AppHost.idleFor(Duration.ofMillis(1100));
        serve();
        assertEquals(2, AppState.playPosition);
        assertTrue(PlayerService.isPlaying());
        assertEquals(AppState.queue.get(2).getTitle(), a.miniTitle.getText().toString());

        // Unplugging headphones (becoming noisy) pauses playback and sets the mini player to
        // PAUSED.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHost.idle();
        serve();
        assertFalse(PlayerService.isPlaying());
        assertEquals(MiniPlayer.PlayerState.PAUSED, a.miniPlayer.state);

        a.miniPlay.performClick();
        serve();
        assertTrue(PlayerService.isPlaying());
        // After miniPlay resumes the song, a ringing call pauses it again.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.idle();
        serve();
        assertFalse(PlayerService.isPlaying());
    }

    @Test
    public void panelShowsQueuePagerTimesAndControls() {
        // Latest row 0 with a 125000 ms length, which the total time shows as 02:05.
        MainActivity a = play(true, 0, 125_000);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, a.slidingPanel.getPanelState());
        // The Latest tab's first page holds 10 songs, all queued, so the pager has 10 pages.
        assertEquals(10, a.viewPager.getAdapter().getCount());
        assertEquals(AppState.queue.get(0).getTitle(), a.songTitle.getText().toString());
        AppHost.idleFor(Duration.ofMillis(3000));
        assertEquals(125_000, a.seekBar.getMax());
        // After 3 s of idling the clock reads 3 to 5 seconds, which allows for tick timing.
        assertTrue(a.currentTime.getText().toString().matches("00:0[3-5]"));
        assertEquals("02:05", a.totalTime.getText().toString());

        a.nextButton.performClick();
        serve();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(AppState.queue.get(1).getTitle(), a.songTitle.getText().toString());
        a.previousButton.performClick();
        serve();
        assertEquals(0, a.viewPager.getCurrentItem());
        // playButton toggles, so here it pauses the playing song.
        a.playButton.performClick();
        serve();
        assertFalse(PlayerService.isPlaying());

        // While offline, play on a paused song shows the no-internet toast and does not resume.
        online(false);
        a.playButton.performClick();
        serve();
        assertEquals(a.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerService.isPlaying());
        online(true);
        a.viewPager.setCurrentItem(3, false);
        AppHost.idle();
        // Pages are tagged myview plus their position, and the play icon on page 3 starts song 3.
        a.viewPager.findViewWithTag("myview3").findViewById(R.id.iv_page_play).performClick();
        serve();
        assertEquals(3, AppState.playPosition);
        assertTrue(PlayerService.isPlaying());

        // Scrolling the Latest list to its end loads its second page, which is appended to the
        // queue and grows the pager from 10 to 20.
        list.scrollBy(0, 5000);
        AppHost.idleUntil(() -> AppState.queue.size() == 20);
        AppHost.idle();
        assertEquals(20, a.viewPager.getAdapter().getCount());
        View page = a.viewPager.findViewWithTag("myview4");
        // Reversing the queue in place and then moving on makes the pager rebuild, so page 4
        // becomes a new view.
        java.util.Collections.reverse(AppState.queue);
        a.nextButton.performClick();
        serve();
        assertNotSame(page, a.viewPager.findViewWithTag("myview4"));
        // A song added while the activity is stopped shows on resume: 20 + 1 = 21 pages.
        main.pause().stop();
        AppState.queue.add(AppState.queue.get(0));
        main.start().resume();
        assertEquals(21, a.viewPager.getAdapter().getCount());
    }

    @Test
    public void pagerMarksFollowThePlayingSongAndPauseWorksOffline() {
        MainActivity a = play(true, 0, 60_000);
        a.nextButton.performClick();
        serve();
        // After next, page 0 shows its play icon and page 1, the playing song, hides it; pausing
        // offline brings page 1's icon back.
        assertEquals(View.VISIBLE, a.viewPager.findViewWithTag("myview0").findViewById(R.id.iv_page_play).getVisibility());
        assertEquals(View.GONE, a.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_page_play).getVisibility());
        online(false);
        a.playButton.performClick();
        serve();
        assertFalse(PlayerService.isPlaying());
        assertEquals(View.VISIBLE, a.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_page_play).getVisibility());
    }

    @Test
    public void recentTabPlaysTheTappedRow() {
        // Home trending row 0, then next, so the recent list holds two songs before the Recent
        // taps.
        MainActivity a = play(0, 60_000);
        a.nextButton.performClick();
        serve();
        // each tap plays the row's song, which moves it to the top of the recent list
        for (int i = 0; i < 2; i++) {
            View row = tapRecentRow(a, 1);
            serve();
            assertEquals(((TextView) row.findViewById(R.id.tv_songlist_name)).getText().toString(), a.miniTitle.getText().toString());
        }
        // the Latest tab opens while the next song plays, before its first page is in
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_home);
        a.nextButton.performClick();
        serve();
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_latest);
        AppHost.idle();
        // Checks that no EqualizerChangeEvent is left sticky once Latest opens mid-load.
        assertNull(GlobalBus.getBus().getStickyEvent(EqualizerChangeEvent.class));
    }

    @Test
    public void aTapInAShorterListPlaysOnlyTheTappedRow() {
        // Plays Latest rows 0, 1 and then 4, so the pager ends on page 4.
        MainActivity a = play(true, 0, 60_000);
        for (int i : new int[]{1, 4}) {
            // Re-laid 2000 px tall so row 4 is bound before its tap.
            list.layout(0, 0, 2000, 2000);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_songlist).performClick();
            serve();
        }
        assertEquals(4, a.viewPager.getCurrentItem());
        // Recent shows rows 4, 1, 0 of Latest; its row 1 plays, though the pager shrinks under page 4
        View row = tapRecentRow(a, 1);
        // Exactly one start is served for the Recent tap, and it plays at position 1.
        assertEquals(1, serve());
        assertEquals(1, AppState.playPosition);
        assertEquals(((TextView) row.findViewById(R.id.tv_songlist_name)).getText().toString(), a.miniTitle.getText().toString());
        // a swipe while it plays still plays the new page
        a.viewPager.setCurrentItem(2);
        // Changing the page during playback queues one start, for page 2.
        assertEquals(1, serve());
        assertEquals(2, AppState.playPosition);
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void lyricsShowAndATappedLineSeeks() {
        MainActivity a = play(2, 60_000);
        // Pauses first, so the later tap on a lyric line is what resumes playback.
        a.playButton.performClick();
        serve();
        // lrcView is laid out 400 px wide and 400 scaledDensity tall, so a tap at 230
        // scaledDensity falls inside it on a lyric line.
        a.lrcView.layout(0, 0, 400, 400 * (int) a.getResources().getDisplayMetrics().scaledDensity);
        float line = 230 * a.getResources().getDisplayMetrics().scaledDensity;
        tap(a.lrcView, line);
        assertTrue(PlayerService.isPlaying());
        // The tapped line seeks into 500 to 599 ms, since getCurrentPosition() / 100 == 5.
        assertEquals(5, PlayerService.player.getCurrentPosition() / 100);

        a.nextButton.performClick();
        serve();
        a.playButton.performClick();
        serve();
        // The next song, paused, has no lyrics, so the same tap neither seeks nor resumes
        // playback.
        assertTrue(AppState.lyrics.isEmpty());
        tap(a.lrcView, line);
        assertFalse(PlayerService.isPlaying());
    }

    @Test
    public void ratingAsksValidatesSubmitsAndRefusesARepeat() {
        MainActivity a = play(0, 60_000);
        // A fixed ANDROID_ID, so both submissions come from the same device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Song song = AppState.queue.get(0);
        RatingBar bar = rate(a);
        // The dialog opens at 5 stars.
        assertEquals(5f, bar.getRating(), 0);
        // Zero stars is refused with select_rating while online.
        bar.setRating(0);
        submit();
        assertEquals(a.getString(R.string.select_rating), ShadowToast.getTextOfLatestToast());
        online(false);
        bar.setRating(3);
        submit();
        assertEquals(a.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
        online(true);
        // Rating 1 is accepted: the reply sets the total and average to 3 and the user rating to
        // 1, and the panel bar shows the average.
        bar.setRating(1);
        submit();
        assertEquals("3", song.getTotalRate());
        assertEquals("3", song.getAverageRating());
        assertEquals("1", song.getUserRating());
        assertEquals(3f, a.ratingBar.getRating(), 0);

        // When reopened, the dialog shows the user's earlier 1 star and the thanks message, and a
        // second submit is refused with the totals unchanged.
        bar = rate(a);
        assertEquals(1f, bar.getRating(), 0);
        assertEquals(a.getString(R.string.thanks_for_rating), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_rate_msg)).getText().toString());
        bar.setRating(5);
        submit();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already"));
        assertEquals("3", song.getTotalRate());

        // a failed request closes its progress dialog too
        server.stop();
        bar = rate(a);
        bar.setRating(2);
        submit();
        assertEquals(a.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
        // With the server stopped, the failure shows the no-internet toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the rating dialog through rateButton and returns its rb_add bar from the latest
     * dialog.
     */
    RatingBar rate(MainActivity a) {
        a.rateButton.performClick();
        AppHost.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rb_add);
    }

    void submit() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit_rating).performClick();
        AppHost.idle();
    }

    @Test
    public void artistsOfTheSongListAndOpen() {
        // Trending row 1, whose song lists two artists in the dialog.
        MainActivity a = play(1, 60_000);
        a.artistsButton.performClick();
        AppHost.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.pb_song_artists).getVisibility());
        RecyclerView rv = d.findViewById(R.id.rv_song_artists);
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A tap 5 px below the second row's top opens SongByArtistActivity with that Artist as the
        // item extra.
        tap(rv, rv.getChildAt(1).getTop() + 5);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SongByArtistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Meera Nair", ((Artist) next.getSerializableExtra("item")).getName());
    }

    @Test
    public void panelMenuDescriptionReportAndYoutube() {
        MainActivity a = play(0, 60_000);
        Song song = AppState.queue.get(0);
        // Items 0, 1 and 2 of the options popup open the description dialog, the report screen and
        // a YouTube search for title and artist.
        menu(a, 0);
        assertEquals(song.getDescription(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
        menu(a, 1);
        assertEquals(ReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, 2);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals("com.google.android.youtube", search.getPackage());
        assertEquals(song.getTitle() + " - " + song.getArtist(), search.getStringExtra("query"));
    }

    void menu(MainActivity a, int item) {
        a.optionButton.performClick();
        AppHost.idle();
        // The popup is its own window, so the newest root view in WindowManagerGlobal is searched
        // for its ListView, whose item is clicked by position.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        findList(windows.getRootView(names[names.length - 1])).performItemClick(null, item, 0);
        AppHost.idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void sleepTimerPausesAndVolumeBarSetsMusicVolume() {
        // An hour-long song, so it cannot end before the timer does.
        MainActivity a = play(0, 3_600_000);
        a.timerButton.performClick();
        AppHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView label = sheet.findViewById(R.id.tv_sleep_timer);
        // The timer defaults to 15:00, and after 60 s the label reads 14:0x while playback
        // continues.
        assertEquals("15:00", label.getText().toString());
        sheet.findViewById(R.id.button_sleep_timer).performClick();
        AppHost.idleFor(Duration.ofSeconds(60));
        assertTrue(label.getText().toString().startsWith("14:0"));
        assertTrue(PlayerService.isPlaying());
        // After 15 more minutes the timer has paused playback.
        AppHost.idleFor(Duration.ofMinutes(15));
        serve();
        assertFalse(PlayerService.isPlaying());

        // Volume bar progress maps directly to the STREAM_MUSIC volume: 4 gives 4.
        a.volumeBar.setProgress(4);
        assertEquals(4, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sleepTimerStartedTwiceKeepsTimeAndPausesInTheBackground() {
        MainActivity a = play(0, 3_600_000);
        a.timerButton.performClick();
        AppHost.idle();
        View start = ShadowDialog.getLatestDialog().findViewById(R.id.button_sleep_timer);
        // Two starts must neither restart nor double the countdown: at 8 minutes the song still
        // plays, and by 16 minutes, past 15, it is paused.
        start.performClick();
        start.performClick();
        // The activity is stopped for the whole countdown, so the pause happens without the screen
        // in the foreground.
        main.pause().stop();
        AppHost.idleFor(Duration.ofMinutes(8));
        serve();
        assertTrue(PlayerService.isPlaying());
        AppHost.idleFor(Duration.ofMinutes(8));
        serve();
        assertFalse(PlayerService.isPlaying());
        main.start().resume();
    }
}
