/*
 * Base class for Robolectric UI tests: each subclass test runs against a fresh StandInServer that
 * is started and stopped around it, and uses static helpers to set up and read the app. downloaded
 * writes a song file and a cover to storage and records the song through AppSettings. toast,
 * dialog and answer read or click the latest toast or dialog, and row lays out a RecyclerView to
 * reach an item's view. item and menu find and click a popup menu entry by searching the newest
 * window roots. drawer opens a drawer screen from MainActivity past the first run, and offline
 * removes the active network.
 */
package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.apps.utils.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.file.Files;
import app.model.Song;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public abstract class Ui {
    /**
     * Package-private so subclasses can read it; startHost replaces it for each test.
     */
    StandInServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** A song as a finished download leaves it. */
    static Song downloaded(String id, String title, String artist) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For downloaded("5", "Rain", "Lee"), the song is Rain - Lee.mp3 in a folder named by
        // app_name under external storage, and the cover is tempim/5.jpg in the external cache.
        File file = new File(Environment.getExternalStorageDirectory(), s(R.string.app_name) + "/" + title + " - " + artist + ".mp3");
        File cover = new File(app.getExternalCacheDir(), "tempim/" + id + ".jpg");
        // Both parent folders are created first, because Files.write does not create missing
        // directories and would throw.
        file.getParentFile().mkdirs();
        cover.getParentFile().mkdirs();
        // The files hold only zero bytes of a fixed size.
        Files.write(file.toPath(), new byte[2048]);
        Files.write(cover.toPath(), new byte[16]);
        String image = "http://127.0.0.1:1/media/song.png";
        Song song = new Song(id, "1", "Songs", artist, file.getPath(), image, image, title, "00:01", "", "2", "4.5", "950", "120", "0");
        // The same path is given both to the Song and to addDownload.
        new AppSettings(app).addDownload(song, file.getPath());
        return song;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        AppHost.idle();
    }

    /** The song the player was told to play. */
    static String playing() {
        // Consumes the next service started on the application and checks that it is the play
        // request. The title is then read from the queue at AppState.playPosition.
        assertEquals("action.ACTION_PLAY", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        return AppState.queue.get(AppState.playPosition).getTitle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String s(int id, Object... args) {
        // args fill the string's format placeholders.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static View row(RecyclerView list, int position) {
        AppHost.idle();
        // Measuring and laying out the list at 1500 by 1500 pixels makes RecyclerView bind its
        // rows, since it creates view holders only during layout. A position that does not fit in
        // that area gets no holder, and the next line then throws a NullPointerException.
        int size = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1500, 1500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** -1 when the open popup menu lacks the item. */
    static int item(int title) {
        ListView list = popup();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each title is compared as text with the resolved string, and the first match wins.
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(s(title))) {
                return i;
            }
        }
        return -1;
    }

    static void menu(View button, int title) {
        button.performClick();
        int i = item(title);
        // The index is passed as both the position and the id.
        popup().performItemClick(null, i, i);
        AppHost.idle();
    }

    private static ListView popup() {
        AppHost.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = null;
        // Starts at the newest window root, where an open popup sits, and walks back until a root
        // holds a ListView. If none does, the index runs past the array and throws.
        for (int i = 0; list == null; i++) {
            list = find(windows.getRootView(names[names.length - 1 - i]));
        }
        return list;
    }

    private static ListView find(View view) {
        // Searches depth first: the view itself, then each child in order, so the first ListView
        // found wins.
        ListView found = view instanceof ListView ? (ListView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Home past the licence check, then a drawer item. */
    static <T extends Activity> T drawer(int item, Class<T> type) {
        AppHost.pastFirstRun("Hindi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // Selects the drawer entry by its menu id without opening the drawer.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        return AppHost.next(main, type);
    }

    static void offline() {
        // Sets the active network to null through the ConnectivityManager shadow; nothing here
        // restores it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
