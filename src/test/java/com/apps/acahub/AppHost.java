package com.apps.acahub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part under Robolectric, for the tests and the start: a fresh stand-in server on loopback, the app's
 * host settings pointed at it, Picasso's content provider installed, and the app's tasks run in step with the
 * main looper.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts a stand-in server and points the app at it; call before launching an activity. */
    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start();
        AppState.SERVER_URL = server.apiUrl();
        AppState.lyricsUrl = server.lyricsUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // doInBackground runs where execute() is called; onPostExecute waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Preferences as after a past successful configuration check, with the given languages chosen ("" for none). */
    public static void pastFirstRun(String languages) {
        DialogHelper prefs = new DialogHelper(RuntimeEnvironment.getApplication());
        prefs.setFirstRun(false);
        prefs.save(languages);
    }

    /** Runs everything the main looper has due, repeatedly, until the condition holds (at most ~5 s). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
