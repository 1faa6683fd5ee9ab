/*
 * Prepares the process for each Robolectric test. start() restores AppState's static fields to
 * their first-seen values, replaces the event bus and player statics, and empties
 * DownloadService's lists. It then starts a StandInServer, points the API and lyrics URLs at it
 * and runs AsyncTask work inline. The idle helpers drive the main looper: idle runs what is due
 * now, idleUntil polls a condition, and idleFor moves the clock precisely. next turns the last
 * started intent into a live activity. start must run before any activity is built.
 */
package com.apps.acahub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import com.apps.utils.GlobalBus;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;

import standin.StandInServer;

/**
 * The host's part under Robolectric, for the tests and the start: a fresh stand-in server on loopback, the app's
 * host settings pointed at it, Picasso's content provider installed, and the app's tasks run in step with the
 * main looper.
 */
public final class AppHost {

    /** AppState as the app first set it up; statics outlive a test under Robolectric, so each start restores them. */
    private static Map<Field, Object> pristine;

    private AppHost() {
    }

    /** Starts a stand-in server and points the app at it; call before launching an activity. */
    public static StandInServer start() throws IOException {
        // The reset comes first so the URL assignments below are not overwritten by restored
        // values.
        resetAppState();
        StandInServer server = StandInServer.start();
        AppState.SERVER_URL = server.apiUrl();
        AppState.lyricsUrl = server.lyricsUrl();
        // Picasso.get() takes its context from this provider, which Robolectric does not install
        // by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // doInBackground runs where execute() is called; onPostExecute waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Preferences as after a past successful configuration check, with the given languages chosen ("" for none). */
    public static void pastFirstRun(String languages) {
        // Uses the application's DialogHelper preferences, the same ones the activities read.
        DialogHelper prefs = new DialogHelper(RuntimeEnvironment.getApplication());
        prefs.setFirstRun(false);
        prefs.save(languages);
    }

    /** Runs everything the main looper has due, repeatedly, until the condition holds (at most ~5 s). */
    public static void idleUntil(BooleanSupplier condition) {
        // Up to 100 rounds of idling plus a real 50 ms sleep gives roughly 5 s, letting work on
        // other threads post to the looper. On timeout it returns quietly, so callers assert
        // afterwards. An interrupt keeps the flag set and stops waiting.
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

    private static void resetAppState() {
        try {
            // The first call snapshots every static, non-final AppState field; later calls only
            // restore from that snapshot.
            boolean first = pristine == null;
            if (first) {
                pristine = new HashMap<>();
            }
            for (Field field : AppState.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                field.setAccessible(true);
                if (first) {
                    pristine.put(field, copy(field.get(null)));
                }
                // Restoring a copy means a test that adds to a list field, such as AppState.queue,
                // changes only its own list and never the snapshot. The copy is shallow, so
                // elements are shared, and values that are not collections are restored by
                // reference.
                field.set(null, copy(pristine.get(field)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric gives each test a new Application, so the restored context would belong to
        // an earlier test.
        AppState.appContext = RuntimeEnvironment.getApplication();
        // screens and the player of earlier tests must not hear this test's events or hold its player;
        // a subscriber that throws fails the test, where the app's bus would only log it
        setStatic(GlobalBus.class, "bus", EventBus.builder().throwSubscriberException(true).build());
        setStatic(PlayerService.class, "player", null);
        setStatic(PlayerService.class, "prepared", false);
        // These static lists are cleared in place rather than replaced.
        DownloadService.songs.clear();
        DownloadService.urls.clear();
        DownloadService.fileNames.clear();
        DownloadService.folderPaths.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object value) {
        // Any Collection becomes a new ArrayList; other values are returned as they are.
        return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value;
    }

    /** Builds and starts the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the started intent and passes it on, so extras such as "from" reach the new
        // activity. A missing intent or one of another class fails with an AssertionError that
        // shows what was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper through the given time and no further. Unless paused, Robolectric's Choreographer moves the
     * clock on by itself for each frame posted, so a running animation can carry a timed wait seconds past its end.
     * It is paused for the wait, which steps the clock from task to task and frame to frame up to the end (a pending
     * frame holds the tasks behind it, so stepping by tasks alone would stop early), and is then put back as it was.
     * A frame still pending then is let in at its time, at most one frame after the end, as it would come unpaused.
     */
    public static void idleFor(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        long end = SystemClock.uptimeMillis() + time.toMillis();
        // Runs what is already due before the clock moves.
        looper.idle();
        // Each round moves the clock to the earliest of the next task, the next frame and the end,
        // then idles. A time of zero or one not after now is ignored. For example, with now=1000
        // and end=1500, a frame at 1016 and a task at 1200, the clock goes to 1016, then to the
        // next frames and the task, and stops at 1500.
        for (long now; (now = SystemClock.uptimeMillis()) < end; looper.idle()) {
            long next = end;
            long task = looper.getNextScheduledTaskTime().toMillis();
            long frame = ShadowChoreographer.getNextVsyncTime();
            if (task > now) {
                next = Math.min(next, task);
            }
            if (frame > now) {
                next = Math.min(next, frame);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(next - now));
        }
        ShadowChoreographer.setPaused(paused);
        long frame = ShadowChoreographer.getNextVsyncTime();
        // A frame that falls due after the end advances the clock to that frame's time.
        if (frame > end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(frame - end));
        }
    }

    public static void idle() {
        // Runs only what is due at the current clock time, without advancing it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
