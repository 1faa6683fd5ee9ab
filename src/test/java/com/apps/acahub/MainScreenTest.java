/*
 * Checks MainActivity's shell under Robolectric against the server from AppHost.start, with Hindi
 * as the saved language and an empty queue. Helpers build the activity and wait for the home
 * section. They also force a fixed layout on a list so its rows exist, send raw touch events, and
 * read back the next started activity or play service. The tests cover drawer items and the exit
 * dialog, and the bottom tabs with search filtering, paging and playing. They also cover the home
 * feed sections and auto-advancing banner, home taps and "all" links, the three banner kinds, and
 * the offline, server-error and retry path.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.model.Song;
import java.time.Duration;
import app.screens.DashboardFragment;
import app.screens.HomeFragment;
import java.lang.reflect.Field;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
        // AppHost restores lists from the first test's own objects: keep those untouched and empty
        AppState.queue = new java.util.ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home container becomes visible only after the feed has loaded, so tests start from a
        // filled screen.
        AppHost.idleUntil(() -> shown(a, R.id.ll_home));
        return a;
    }

    private static boolean shown(MainActivity a, int id) {
        View v = a.findViewById(id);
        // A view absent from the current fragment counts as not shown instead of throwing.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static RecyclerView rv(MainActivity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Called before every row lookup and count, so rows added since the last layout get bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static View row(MainActivity a, int id, int pos) {
        return rv(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void touch(MainActivity a, int id, int pos) {
        View v = row(a, id, pos);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getLeft() + 2, v.getTop() + 2, 0));
        }
    }

    private static int count(MainActivity a, int id) {
        return rv(a, id).getAdapter().getItemCount();
    }

    private static String started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Intents without a component, such as links, are reported by their data string; explicit
        // ones by short class name, such as ".LoginActivity".
        return i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName();
    }

    private String played() {
        // Fails unless the latest service start carries the play action, then reads the title at
        // playPosition.
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        return AppState.queue.get(AppState.playPosition).getTitle();
    }

    private static String title(MainActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    private static void tab(MainActivity a, int id) {
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        AppHost.idle();
        AppHost.idle();
    }

    private static void search(MainActivity a, String text, boolean submit) {
        SearchView sv = (SearchView) a.baseToolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The search view is expanded before the query is set; submit true also sends the query.
        sv.setIconified(false);
        sv.setQuery(text, submit);
        AppHost.idle();
    }

    private void addRecent(String id, String title) {
        // Only the id and title vary between these songs.
        new AppSettings(app).addRecentSong(new Song(id, "1", "c", "a", "u", "i", "i", title, "1", "d", "0", "0", "0", "0", "0"));
    }

    @Test
    public void shellDrawerAndBackAskingToExit() {
        MainActivity a = main();
        assertEquals("AcaHub Music", title(a));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DashboardFragment);
        int[] fragments = {R.id.nav_library, R.id.nav_albums, R.id.nav_playlists};
        String[] titles = {"Library", "Albums", "Playlist"};
        for (int i = 0; i < fragments.length; i++) {
            // These drawer items swap the fragment, so the only visible change is the toolbar
            // title.
            a.navigationView.getMenu().performIdentifierAction(fragments[i], 0);
            AppHost.idle();
            assertEquals(titles[i], title(a));
        }
        int[] items = {R.id.nav_my_playlists, R.id.nav_offline, R.id.nav_suggest, R.id.nav_settings, R.id.nav_about, R.id.nav_profile, R.id.nav_login};
        // Both nav_profile and nav_login open LoginActivity.
        String[] screens = {".Add2OfflinePlaylistActivity", ".SongByOfflineActivity", ".SuggestionActivity", ".SettingActivity", ".AboutActivity", ".LoginActivity", ".LoginActivity"};
        for (int i = 0; i < items.length; i++) {
            a.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i], started(a));
        }
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        AppHost.idle();
        assertEquals("AcaHub Music", title(a));
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bottomTabsListFilterAndPlay() {
        addRecent("8", "Dhoop");
        addRecent("7", "Sunrise Avenue");
        MainActivity a = main();
        tab(a, R.id.bottom_categories);
        assertEquals("Categories", title(a));
        // Categories use a 3-column grid with all 12 shown before filtering.
        assertEquals(3, ((GridLayoutManager) rv(a, R.id.rv_cat).getLayoutManager()).getSpanCount());
        assertEquals(12, count(a, R.id.rv_cat));
        search(a, "tamil", false);
        assertEquals(1, count(a, R.id.rv_cat));
        touch(a, R.id.rv_cat, 0);
        // A category row opens its song list with the category title passed in the "name" extra.
        assertEquals("Tamil Songs", shadowOf(a).getNextStartedActivity().getStringExtra("name"));

        tab(a, R.id.bottom_recent);
        assertEquals("Recently Played", title(a));
        assertEquals(2, count(a, R.id.rv_recent));
        search(a, "dhoop", false);
        row(a, R.id.rv_recent, 0).findViewById(R.id.ll_songlist).performClick();
        assertEquals("Dhoop", played());

        tab(a, R.id.bottom_latest);
        assertEquals("Latest", title(a));
        // Latest loads 10 songs, and scrolling far past the end loads the next 10.
        assertEquals(10, count(a, R.id.rv_song_by_cat));
        rv(a, R.id.rv_song_by_cat).scrollBy(0, 5000);
        AppHost.idle();
        assertEquals(20, count(a, R.id.rv_song_by_cat));
        search(a, "paper", false);
        assertEquals(1, count(a, R.id.rv_song_by_cat));
        row(a, R.id.rv_song_by_cat, 0).findViewById(R.id.ll_songlist).performClick();
        assertEquals("Paper Planes", played());

        // another list played in between: the next tap here queues this list again
        tab(a, R.id.bottom_home);
        AppHost.idleUntil(() -> shown(a, R.id.ll_recent));
        row(a, R.id.rv_home_recent, 1).performClick();
        assertEquals("Dhoop", played());
        tab(a, R.id.bottom_latest);
        row(a, R.id.rv_song_by_cat, 1).findViewById(R.id.ll_songlist).performClick();
        assertEquals("Rang", played());
    }

    @Test
    public void homeFeedFillsItsSections() throws Exception {
        MainActivity a = main();
        assertFalse(shown(a, R.id.pb_home));
        assertFalse(shown(a, R.id.fl_empty));
        assertEquals(9, count(a, R.id.viewPager_home));
        assertEquals(5, count(a, R.id.rv_home_songs));
        assertEquals(2, count(a, R.id.rv_home_artist));
        assertEquals(3, count(a, R.id.rv_home_playlist));
        assertEquals(5, count(a, R.id.rv_home_albums));
        assertTrue(shown(a, R.id.ll_trending) && shown(a, R.id.ll_artist) && shown(a, R.id.ll_albums));
        assertFalse(shown(a, R.id.ll_recent));
        // The mini player shows the feed's first song before anything has been played.
        assertEquals("Baarish", a.miniTitle.getText().toString());
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_dash);
        // pageIndex is private, so it is read through reflection.
        Field step = HomeFragment.class.getDeclaredField("pageIndex");
        step.setAccessible(true);
        int next = step.getInt(home);
        // the loading time moved the clock an unknown part of the 4 s period; one step comes within 5 s
        for (int i = 0; i < 50 && step.getInt(home) == next; i++) {
            AppHost.idleFor(Duration.ofMillis(100));
        }
        // Exactly one step, because the loop stops at the first change.
        assertEquals(next + 1, step.getInt(home));
    }

    @Test
    public void homeTaps() {
        MainActivity a = main();
        touch(a, R.id.rv_home_artist, 0);
        assertEquals(".SongByArtistActivity", started(a));
        touch(a, R.id.rv_home_playlist, 1);
        assertEquals(".SongByServerPlaylistActivity", started(a));
        row(a, R.id.rv_home_songs, 1).performClick();
        assertEquals("Saffron Sky", played());
        row(a, R.id.rv_home_albums, 0).performClick();
        assertEquals("Sahil", played());

        a.findViewById(R.id.tv_home_songs_all).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // 13 entries, with "All Songs" first; picking entry 1 reloads the home feed and gives 9
        // songs.
        assertEquals(13, menu.getMenu().size());
        assertEquals("All Songs", menu.getMenu().getItem(0).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        AppHost.idleUntil(() -> shown(a, R.id.ll_home));
        assertEquals(9, count(a, R.id.rv_home_songs));

        a.baseToolbar.getMenu().performIdentifierAction(R.id.menu_language, 0);
        assertEquals(".LanguageSelectActivity", started(a));
        a.findViewById(R.id.tv_home_artist_all).performClick();
        AppHost.idle();
        assertEquals("Artist", title(a));
        a.onBackPressed();
        AppHost.idle();
        search(a, "paper", true);
        AppHost.idle();
        // A submitted search replaces the main fragment with the search results fragment.
        assertEquals("SongSearchFragment", a.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName());
        a.onBackPressed();
        a.findViewById(R.id.tv_home_recent_all).performClick();
        AppHost.idle();
        assertEquals("Recently Played", title(a));
        tab(a, R.id.bottom_home);
        a.findViewById(R.id.tv_home_albums_all).performClick();
        AppHost.idle();
        // The albums "all" link leads to the screen titled Latest.
        assertEquals("Latest", title(a));
    }

    @Test
    public void bannerLinkSongAndSongs() {
        MainActivity a = main();
        row(a, R.id.viewPager_home, 3).findViewById(R.id.iv_home_banner).performClick();
        // Banner 3 opens a web link, banner 4 plays a single song, and banner 5 opens a category
        // screen with its 4 songs passed as the "songs" extra.
        assertEquals("https://www.standin.example/news", started(a));
        row(a, R.id.viewPager_home, 4).findViewById(R.id.iv_home_banner).performClick();
        assertEquals("Neon Streets", played());
        row(a, R.id.viewPager_home, 5).findViewById(R.id.iv_home_banner).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SongByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, ((java.util.List<?>) next.getSerializableExtra("songs")).size());
    }

    @Test
    public void offlineThenServerErrorThenRetry() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        assertEquals(a.getString(R.string.err_internet_not_conn), ((TextView) a.findViewById(R.id.tv_empty_msg)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        // A missing path on the live server gives the server-error message, not the offline one.
        AppState.SERVER_URL = server.baseUrl() + "missing.php";
        a.findViewById(R.id.btn_empty_try).performClick();
        AppHost.idle();
        assertEquals(a.getString(R.string.err_server), ((TextView) a.findViewById(R.id.tv_empty_msg)).getText().toString());
        AppState.SERVER_URL = server.apiUrl();
        a.findViewById(R.id.btn_empty_try).performClick();
        AppHost.idle();
        assertTrue(shown(a, R.id.ll_home));
        assertFalse(shown(a, R.id.fl_empty));
        tab(a, R.id.bottom_recent);
        // With no recent songs, the recent tab reuses the empty view with the no-songs message.
        assertEquals(a.getString(R.string.err_no_songs_found), ((TextView) a.findViewById(R.id.tv_empty_msg)).getText().toString());
    }
}
