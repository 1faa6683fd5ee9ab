/*
 * Robolectric tests that drive MainActivity's browse screens against a StandInServer. setUp starts
 * the server, marks first run as done and builds the activity, and tearDown stops the server. The
 * helpers open drawer screens, switch the shadow network on or off, bring a row into view, tap
 * rows with real touch events and read empty-view text. Each test then follows one screen from its
 * first load through filtering or searching to the activity or service it starts.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Artist;
import app.model.Playlist2;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import com.apps.acahub.AppHost;
import com.apps.acahub.MainActivity;
import com.apps.acahub.R;
import com.apps.acahub.SongByArtistActivity;
import com.apps.acahub.SongByCatActivity;
import com.apps.acahub.SongByServerPlaylistActivity;
import com.apps.utils.AppState;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    StandInServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the activity is built, because the activity's first
        // screen requests data while it is being set up.
        server = AppHost.start();
        AppHost.pastFirstRun("");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the home screen's first requests finish before a test starts.
        AppHost.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    <T extends Fragment> T open(int navItem) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        AppHost.idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports being offline; the
        // CONNECTED wifi info reports online.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and the main looper
        // is run until the holder exists.
        list.scrollToPosition(position);
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Taps the row's center in list coordinates. The UP comes 50 ms after the DOWN, which the
        // GestureDetector counts as a single tap, not a long press.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String shown(FrameLayout empty) {
        // A hidden empty layout reads as "", so assertEquals("") means no error or empty message
        // is shown.
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText().toString() : "";
    }

    Intent started(Class<?> type) {
        // Checks the next activity the shadow recorded; a missing start fails with a null intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeArtistsLinkOpensPagedFilterableGrid() {
        // The home artist section loads asynchronously, so the test waits for its link to exist
        // before clicking it.
        AppHost.idleUntil(() -> main.findViewById(R.id.tv_home_artist_all) != null);
        main.findViewById(R.id.tv_home_artist_all).performClick();
        AppHost.idle();
        ArtistsFragment artists = (ArtistsFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.artist));
        // endReached is set once the server has no more pages, so all 6 artists are loaded by
        // then.
        AppHost.idleUntil(() -> artists.endReached);
        assertEquals(6, artists.artistAdapter.getItemCount());
        assertEquals("Aria Stone", text(artists.artistsRecycler, 0, R.id.tv_cat));
        // The row width is a third of the list width within 2 px, which shows a three-column grid.
        assertEquals(artists.artistsRecycler.getWidth() / 3f, row(artists.artistsRecycler, 1).getWidth(), 2);
        // Asking for another page appends a footer row, so the count is 6 + 1 = 7. Its span size
        // equals the span count, so the footer fills a whole row.
        artists.loadArtists();
        assertEquals(7, artists.artistAdapter.getItemCount());
        assertEquals(artists.gridManager.getSpanCount(), artists.gridManager.getSpanSizeLookup().getSpanSize(6));
        AppHost.idle();
        // Once the empty page comes back the footer is removed, leaving the 6 artists.
        assertEquals(6, artists.artistAdapter.getItemCount());
        new ArtistsLoadListener(artists).onStart(); // the filter also runs while a next page loads
        bar().setIconified(false);
        bar().setQuery("LU", false);
        // The filter ignores case, so "LU" leaves only Lucia Vega.
        AppHost.idleUntil(() -> artists.artistAdapter.getItemCount() == 1);
        tap(artists.artistsRecycler, 0);
        assertEquals("Lucia Vega", ((Artist) started(SongByArtistActivity.class).getSerializableExtra("item")).getName());
    }

    @Test
    public void drawerAlbumsOpensFilterableGrid() {
        AlbumsFragment albums = open(R.id.nav_albums);
        AppHost.idleUntil(() -> albums.endReached);
        assertEquals(6, albums.albumsAdapter.getItemCount());
        assertEquals("Morning Light", text(albums.albumsRecycler, 0, R.id.tv_album_name));
        bar().setIconified(false);
        bar().setQuery("sol", false);
        AppHost.idleUntil(() -> albums.albumsAdapter.getItemCount() == 1);
        tap(albums.albumsRecycler, 0);
        Intent next = started(SongByCatActivity.class);
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("Sol y Mar", next.getStringExtra("name"));
    }

    @Test
    public void drawerPlaylistsOpensServerPlaylist() throws Exception {
        // The server's private playlist list is reached by reflection and grown with copies of its
        // first entry, pids 4 to 12. The test expects 12 playlists, so three must already be
        // there.
        Field field = StandInServer.class.getDeclaredField("playlists");
        field.setAccessible(true);
        List<JsonObject> served = (List<JsonObject>) field.get(server);
        for (int i = 4; i <= 12; i++) {
            JsonObject more = served.get(0).deepCopy();
            more.addProperty("pid", "" + i);
            served.add(more);
        }
        PlaylistsFragment playlists = open(R.id.nav_playlists);
        assertEquals(12, playlists.playlists.size());
        assertEquals("Party Starters", text(playlists.playlistsRecycler, 1, R.id.tv_album_name));
        // Position 12 is one past the 12 playlists, the footer row. Its spinner is hidden because
        // all pages have loaded.
        View spinner = row(playlists.playlistsRecycler, 12).findViewById(R.id.progressBar);
        assertEquals(View.GONE, spinner.getVisibility());
        tap(playlists.playlistsRecycler, 1);
        assertEquals("Party Starters", ((Playlist2) started(SongByServerPlaylistActivity.class).getSerializableExtra("item")).getName());
    }

    @Test
    public void drawerLibraryListsArtistsAndAlbums() {
        LibraryFragment library = open(R.id.nav_library);
        assertEquals(View.VISIBLE, library.libraryLayout.getVisibility());
        assertEquals("Ravi Kumar", text(library.artistRecycler, 1, R.id.tv_cat));
        // A row narrower than half the list shows the library's artist list holds at least two
        // side by side.
        assertTrue(row(library.artistRecycler, 1).getWidth() * 2 < library.artistRecycler.getWidth());
        tap(library.artistRecycler, 1);
        assertEquals("Ravi Kumar", ((Artist) started(SongByArtistActivity.class).getSerializableExtra("item")).getName());
        tap(library.albumRecycler, 0);
        assertEquals("Morning Light", started(SongByCatActivity.class).getStringExtra("name"));
    }

    @Test
    public void screensOverATabShowNoMenuAndBackShowsTheTabTitle() {
        // The static bottomNavigation switches the tab before the drawer screens are opened over
        // it.
        DashboardFragment.bottomNavigation.setSelectedItemId(R.id.bottom_categories);
        AppHost.idle();
        Toolbar toolbar = main.findViewById(R.id.baseToolbar);
        open(R.id.nav_library);
        // Screens opened over a tab clear the toolbar menu, and going back restores the tab's
        // title and search item.
        assertEquals(0, toolbar.getMenu().size());
        main.onBackPressed();
        AppHost.idle();
        assertEquals(main.getString(R.string.categories), toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_search) != null);
        open(R.id.nav_playlists);
        assertEquals(0, toolbar.getMenu().size());
        open(R.id.nav_home);
        assertEquals(main.getString(R.string.categories), toolbar.getTitle().toString());
    }

    @Test
    public void browseScreensShowErrorViewsAndRetry() {
        online(false);
        AlbumsFragment albums = open(R.id.nav_albums);
        // Offline, the albums screen shows the no-internet text instead of calling the server.
        assertEquals(main.getString(R.string.err_internet_not_conn), shown(albums.emptyLayout));
        online(true);
        // The retry button loads again, and now that the network is back all 6 albums arrive and
        // the empty view is hidden.
        albums.emptyLayout.findViewById(R.id.btn_empty_try).performClick();
        AppHost.idleUntil(() -> albums.albums.size() == 6);
        assertEquals("", shown(albums.emptyLayout));
        // With the server stopped, requests get no reply, so both screens show the server error
        // instead of the no-internet error.
        server.stop();
        PlaylistsFragment playlists = open(R.id.nav_playlists);
        assertEquals(main.getString(R.string.err_server), shown(playlists.emptyLayout));
        LibraryFragment library = open(R.id.nav_library);
        assertEquals(main.getString(R.string.err_server), shown(library.emptyLayout));
    }

    SearchView bar() {
        // The search bar is the action view of the toolbar's search item and only exists while a
        // screen shows that item.
        return (SearchView) ((Toolbar) main.findViewById(R.id.baseToolbar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    /**
     * Opens one of the library's search screens with its button, submits the query and returns the
     * screen now shown.
     */
    Fragment search(int button, String query) {
        main.findViewById(button).performClick();
        AppHost.idle();
        bar().setQuery(query, true);
        AppHost.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void librarySongSearchPlaysMatchesAndBackReturns() {
        LibraryFragment library = open(R.id.nav_library);
        SongSearchFragment songs = (SongSearchFragment) search(R.id.btn_search_songs, "paper");
        assertEquals("Paper Planes", text(songs.songList, 0, R.id.tv_songlist_name));
        assertEquals(2, songs.songs.size());
        // Tapping the second match queues both matches, with the play position on the tapped song,
        // and starts the play service.
        row(songs.songList, 1).findViewById(R.id.ll_songlist).performClick();
        assertEquals("Paper Boats", AppState.queue.get(AppState.playPosition).getTitle());
        assertEquals(2, AppState.queue.size());
        assertEquals("action.ACTION_PLAY", shadowOf(main).getNextStartedService().getAction());
        // Back pops the search screen and shows the same library fragment again rather than a new
        // one.
        main.onBackPressed();
        AppHost.idle();
        assertTrue(library.isVisible());
        assertEquals(library, main.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void libraryArtistSearchOpensMatch() {
        open(R.id.nav_library);
        ArtistSearchFragment artists = (ArtistSearchFragment) search(R.id.btn_search_artist, "meera");
        assertEquals(1, artists.artists.size());
        tap(artists.artistsRecycler, 0);
        assertEquals("Meera Nair", ((Artist) started(SongByArtistActivity.class).getSerializableExtra("item")).getName());
    }

    @Test
    public void libraryAlbumSearchRestartsAtPageOneAndOpensMatch() {
        open(R.id.nav_library);
        ArtistAlbumsFragment albums = (ArtistAlbumsFragment) search(R.id.btn_search_albums, "a");
        AppHost.idleUntil(() -> albums.endReached);
        // Submitting a new query resets endReached at once, before any reply arrives, so paging
        // starts again from page one.
        bar().setQuery("morning light", true);
        assertEquals(false, albums.endReached);
        AppHost.idle();
        // The stored query has its space encoded as %20.
        assertEquals("morning%20light", AppState.searchQuery);
        assertEquals(1, albums.albums.size());
        tap(albums.albumsRecycler, 0);
        assertEquals("1", started(SongByCatActivity.class).getStringExtra("id"));
    }

    @Test
    public void librarySearchesShowNoDataAndNoNetwork() {
        open(R.id.nav_library);
        int[] buttons = {R.id.btn_search_songs, R.id.btn_search_artist, R.id.btn_search_albums};
        int[] none = {R.string.err_no_songs_found, R.string.err_no_artist_found, R.string.err_no_albums_found};
        for (int i = 0; i < 3; i++) {
            Fragment search = search(buttons[i], "zzz");
            // A search with no matches shows that screen's own no-data message.
            assertEquals(main.getString(none[i]), shown(search.getView().findViewById(R.id.fl_empty)));
            online(false);
            // Offline, a query shows a toast instead of searching. The toast count grows by one
            // each loop, giving i + 1.
            bar().setQuery("paper", true);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(main.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
            online(true);
            main.onBackPressed();
            AppHost.idle();
        }
    }
}
