/*
 * Tests the song list screens (category, artist, server playlist, album and banner lists) against
 * a server from AppHost.start(). Lists are reached from push intents through SplashActivity, with
 * targets chosen by AppState push fields, or from taps on home. laid() waits for a list's rows and
 * lays it out so every row is bound, and titles(), row() and text() read them back.
 * tapAndGetPlay() taps a row and checks that it asked PlayerService to play at that position.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppState;

import app.model.Artist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SongListScreensTest {
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView laid(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Waits until the adapter has at least one row, then idles for the rest of the page.
        AppHost.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        AppHost.idle();
        // An exact 4000x8000 layout binds every row of a loaded page, and the idle after it lets
        // any binding posted by layout run.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 8000);
        AppHost.idle();
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> titles(Activity a) {
        RecyclerView rv = laid(a, R.id.rv_song_by_cat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), R.id.tv_songlist_name));
        }
        return out;
    }

    /**
     * Delivers the tap as down and up touch events through the list itself, 2 px inside the row's
     * top-left corner, rather than as a click on the row.
     */
    private static void touch(RecyclerView rv, int i) {
        View v = row(rv, i);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getLeft() + 2, v.getTop() + 2, 0));
        }
    }

    /**
     * Checks only the start intent and the queue position; no service runs.
     */
    private Intent tapAndGetPlay(Activity a, int i) {
        row(laid(a, R.id.rv_song_by_cat), i).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.ACTION_PLAY, play.getAction());
        assertEquals(i, AppState.playPosition);
        return play;
    }

    private SongByCatActivity fromPush() {
        // ispushnoti marks a push, and AppHost.next returns the SongByCatActivity that
        // SplashActivity went on to.
        Intent push = new Intent(app, SplashActivity.class).putExtra("ispushnoti", true);
        return AppHost.next(Robolectric.buildActivity(SplashActivity.class, push).setup().get(), SongByCatActivity.class);
    }

    private SongByCatActivity category(String id) {
        // The id picks the category, and name only supplies the title.
        Intent intent = new Intent(app, SongByCatActivity.class).putExtra("type", "Categories").putExtra("id", id).putExtra("name", "C");
        return Robolectric.buildActivity(SongByCatActivity.class, intent).setup().get();
    }

    @Test
    public void pushOpensCategorySongsPagedToTheEndTapPlaysAndBackGoesHome() {
        AppState.pushCategoryId = "1";
        AppState.pushCategoryName = "English Songs";
        SongByCatActivity cat = fromPush();
        assertEquals("English Songs", cat.toolbar.getTitle().toString());
        List<String> titles = titles(cat);
        // Nine songs over two pages: reachedEnd with page 2 means paging ran until the server had
        // no more.
        assertEquals(9, titles.size());
        assertEquals("Aurora", titles.get(0));
        assertTrue(cat.reachedEnd);
        assertEquals(2, cat.page);
        tapAndGetPlay(cat, 2);
        // The tap queues the whole list in its shown order.
        assertEquals(titles, AppState.queue.stream().map(s -> s.getTitle()).collect(java.util.stream.Collectors.toList()));
        // Back from a push-opened list finishes it and starts MainActivity.
        cat.onBackPressed();
        assertTrue(cat.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(cat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void songRowShowsItsFiguresAndTheEqualizerOnThePlayingSong() {
        AppState.pushCategoryId = "1";
        SongByCatActivity cat = fromPush();
        View aurora = row(laid(cat, R.id.rv_song_by_cat), 0);
        // Row text joins views, downloads, duration, average rate and category.
        assertEquals("1.3k 175 00:01 5 English Songs", String.join(" ", text(aurora, R.id.tv_songlist_views), text(aurora, R.id.tv_songlist_downloads),
                text(aurora, R.id.tv_songlist_duration), text(aurora, R.id.tv_songlist_avg_rate), text(aurora, R.id.tv_songlist_cat)));
        assertEquals(5f, ((android.widget.RatingBar) aurora.findViewById(R.id.rb_songlist)).getRating(), 0.01);
        Intent play = tapAndGetPlay(cat, 1);
        // Registers the second song's URL with a 600000 ms length so the service can prepare it
        // and keep it playing through the checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppState.queue.get(1).getUrl()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        AppHost.idleUntil(PlayerService::isPlaying);
        RecyclerView rv = laid(cat, R.id.rv_song_by_cat);
        // The playing row shows the equalizer in place of its image, and the other rows do the
        // reverse.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_songlist).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_songlist).getVisibility());
        service.destroy();
    }

    @Test
    public void homeArtistOpensHeaderAndSongsTapPlaysAndShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(laid(main, R.id.rv_home_artist), 0);
        SongByArtistActivity artist = AppHost.next(main, SongByArtistActivity.class);
        assertEquals("Ravi Kumar", artist.artistNameView.getText().toString());
        // The header shows plays and the song count, and the share text ends with the artist page
        // path built from the name.
        assertEquals("5.1k+Plays | 5 Songs", artist.artistDetailsView.getText().toString());
        assertEquals(List.of("Rang", "Chandni", "Saffron Sky", "Dhoop", "Paper Boats"), titles(artist));
        tapAndGetPlay(artist, 3);
        assertEquals("Dhoop", AppState.queue.get(3).getTitle());
        shadowOf(artist).clickMenuItem(R.id.item_share_artist);
        Intent share = shadowOf(artist).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("artist.php/?name=ravi_kumar"));
    }

    /**
     * Clicks the anchor, then calls the popup's listener for each item whose title matches, as a
     * tap would; no match does nothing.
     */
    private static void pick(View anchor, String title) {
        anchor.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }

    @Test
    public void artistFilterAndSortPopupsRestartTheListFromPageOne() {
        // The Artist is passed directly, and the details header starts INVISIBLE.
        Intent intent = new Intent(app, SongByArtistActivity.class).putExtra("item", new Artist("2", "Ravi Kumar", server.baseUrl() + "media/artist.png", "", "NULL", "5"));
        SongByArtistActivity artist = Robolectric.buildActivity(SongByArtistActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, artist.artistDetailsView.getVisibility());
        // Loads the first page before any filter is chosen.
        titles(artist);
        pick(artist.filterView, "Punjabi Songs");
        // The filter keeps only that category's songs, and the label shows Punjabi.
        assertEquals(List.of("Rang", "Dhoop"), titles(artist));
        assertEquals("Punjabi", artist.filterView.getText().toString());
        // Trending reorders the filtered songs.
        pick(artist.sortView, "Trending");
        assertEquals(List.of("Dhoop", "Rang"), titles(artist));
        // All Songs brings back all five, still in Trending order.
        pick(artist.filterView, "All Songs");
        assertEquals(List.of("Saffron Sky", "Paper Boats", "Chandni", "Dhoop", "Rang"), titles(artist));
    }

    @Test
    public void homePlaylistOpensItsSongsAndTapPlaysThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(laid(main, R.id.rv_home_playlist), 0);
        SongByServerPlaylistActivity playlist = AppHost.next(main, SongByServerPlaylistActivity.class);
        assertEquals("Chill Mix", playlist.toolbar.getTitle().toString());
        assertEquals(List.of("Golden Hour", "Fjord", "Snowline", "Paper Planes", "Aurora"), titles(playlist));
        tapAndGetPlay(playlist, 4);
        assertEquals("Aurora", AppState.queue.get(4).getTitle());
        assertEquals(5, AppState.queue.size());
        // Three songs built by hand are fed straight to the callback as page 2 and appended after
        // the 5 loaded, so row 6 is Extra 1.
        ArrayList<app.model.Song> page2 = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            page2.add(new app.model.Song("p" + i, "1", "Songs", "A", "u", "http://127.0.0.1:1/i.png", "http://127.0.0.1:1/i.png", "Extra " + i, "00:01", "", "0", "0", "0", "0", "0"));
        }
        new ServerPlaylistSongsCallback(playlist).onEnd("1", page2);
        tapAndGetPlay(playlist, 6);
        assertEquals("Extra 1", AppState.queue.get(6).getTitle());
    }

    @Test
    public void albumArtistAndBannerListsShowTheirOwnSongs() {
        AppState.pushAlbumId = "1";
        assertEquals(List.of("Paper Planes", "Sunrise Avenue", "Golden Hour"), titles(fromPush()));
        // Album id reset to 0 so the second push opens the artist list instead.
        AppState.pushAlbumId = "0";
        AppState.pushArtistId = "3";
        AppState.pushArtistName = "Lucia Vega";
        assertEquals(List.of("Amanecer", "La Plaza", "Corazon", "Luz de Luna", "Marea Alta"), titles(fromPush()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third banner on the home pager opens its own list.
        row(laid(main, R.id.viewPager_home), 2).findViewById(R.id.iv_home_banner).performClick();
        SongByCatActivity banner = AppHost.next(main, SongByCatActivity.class);
        assertEquals("Weekend picks", banner.toolbar.getTitle().toString());
        assertEquals(List.of("Golden Hour", "Baarish", "Luz de Luna", "Midnight Radio"), titles(banner));
    }

    @Test
    public void emptyOfflineAndServerErrorViewsWithRetry() {
        // Category 9 comes back empty.
        assertEquals("No songs found", emptyText(category("9")));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the list shows the offline message, and Retry after restoring it
        // loads all 9 songs.
        shadowOf(cm).setActiveNetworkInfo(null);
        SongByCatActivity offline = category("1");
        assertEquals("No internet connection", emptyText(offline));
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.btn_empty_try).performClick();
        assertEquals(9, titles(offline).size());
        // With the server stopped the list shows the server error message.
        server.stop();
        assertEquals("Server error, please try again", emptyText(category("1")));
    }

    /**
     * Waits for the empty view to exist, checks it is visible and returns its message.
     */
    private static String emptyText(Activity a) {
        AppHost.idleUntil(() -> a.findViewById(R.id.tv_empty_msg) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_empty).getVisibility());
        return ((TextView) a.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    @Test
    public void searchNarrowsTheRowsAndATappedMatchPlaysThatSong() {
        SongByCatActivity cat = category("1");
        titles(cat);
        cat.searchView.setIconified(false);
        // pa leaves one match, and tapping the filtered row plays that song at playPosition.
        cat.searchView.setQuery("pa", false);
        AppHost.idleUntil(() -> cat.searchAdapter.getItemCount() == 1);
        assertEquals(List.of("Paper Planes"), titles(cat));
        row(laid(cat, R.id.rv_song_by_cat), 0).performClick();
        assertEquals("Paper Planes", AppState.queue.get(AppState.playPosition).getTitle());
    }
}
