/*
 * Robolectric tests that launch SplashActivity from different intents and check where it leads:
 * the licence or no-connection dialog, a toast, the next started activity or service, and the
 * static fields of AppState. Each test gets its own StandInServer from AppHost.start() in setUp,
 * and tearDown stops it, so no server outlives a test. The helpers build the launcher intent, turn
 * it into a VIEW link on the test site, launch the activity and idle it, and read back the next
 * started activity or a dialog's title.
 */
package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.model.UserProfile;
import app.model.Artist;
import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set in setUp and stopped in tearDown; the verify test also asks it for a verification id.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return intent;
    }

    private static Intent link(String page) {
        // setAction swaps MAIN for VIEW but keeps the LAUNCHER category and the component. For
        // example, link("music.php?id=1") appends that page to the songsite.example base as the
        // intent's data.
        return launcher().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://songsite.example/" + page));
    }

    private static SplashActivity launch(Intent intent) {
        // setup() drives the activity through create, start and resume. The two AppHost.idle()
        // calls come before the activity is handed back, so callers read dialogs, toasts and
        // started intents only after them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        AppHost.idle();
        AppHost.idle();
        return splash;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reads the next
        // one. When the activity started nothing it gives null, and this line then throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String title(Dialog dialog) {
        // alertTitle is the title view of the AppCompat alert layout, and the cast assumes the
        // dialog uses that layout.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheLicenceRefusal() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        // This test waits for any dialog to appear rather than idling a fixed number of times,
        // because it builds the activity itself instead of going through launch.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No pastFirstRun call comes before this launch, and the first dialog shown is the licence
        // refusal.
        assertEquals(controller.get().getString(R.string.error_unauth_access), title(dialog));
        // Back must not close the activity; only this dialog's Exit button finishes it, as the
        // last assert shows.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        Button exit = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(controller.get().getString(R.string.exit), exit.getText().toString());
        // Exit is drawn in the app's colour, over the splash's own background.
        assertEquals(controller.get().getColor(R.color.colorPrimary), exit.getCurrentTextColor());
        // The cast throws ClassCastException if the decor background is any drawable other than a
        // plain colour.
        assertEquals(controller.get().getColor(R.color.colorPrimaryDark),
                ((ColorDrawable) controller.get().getWindow().getDecorView().getBackground()).getColor());
        exit.performClick();
        AppHost.idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutNetworkTheNoConnectionDialogTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back before Try again is clicked.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch(launcher());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.err_internet_not_conn), title(dialog));
        assertEquals(splash.getString(R.string.exit), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Button tryAgain = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(splash.getString(R.string.try_again), tryAgain.getText().toString());
        // The connection is restored before the click, so the retry gets past the network check
        // and reaches the same licence refusal as the first-run test.
        shadowOf(cm).setActiveNetworkInfo(up);
        tryAgain.performClick();
        // Waits until a different dialog has replaced the no-connection one.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(splash.getString(R.string.error_unauth_access), title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void laterLaunchOpensTheLanguageScreenOrTheMainScreen() {
        // With an empty language, a later launch goes to language selection; with a language
        // saved, the same launch goes to MainActivity. Each launch builds a fresh SplashActivity.
        AppHost.pastFirstRun("");
        assertEquals(LanguageSelectActivity.class.getName(), started(launch(launcher())));
        AppHost.pastFirstRun("Hindi");
        assertEquals(MainActivity.class.getName(), started(launch(launcher())));
    }

    @Test
    public void savedLoginRunsBeforeNavigationWhateverItsOutcome() {
        AppHost.pastFirstRun("Hindi");
        DialogHelper prefs = new DialogHelper(RuntimeEnvironment.getApplication());
        UserProfile demo = new UserProfile("1", "Demo User", "demo@standin.example", "");
        prefs.saveLogin(demo, true, "wrong");
        SplashActivity splash = launch(launcher());
        // A wrong saved password shows the failure toast and leaves AppState.loggedIn false, yet
        // navigation still reaches MainActivity.
        assertEquals(splash.getString(R.string.login_not_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.loggedIn);
        assertEquals(MainActivity.class.getName(), started(splash));
        // Saving again with the right password replaces the stored login. The next launch then
        // logs in and fills AppState.userProfile before starting MainActivity.
        prefs.saveLogin(demo, true, "demo123");
        splash = launch(launcher());
        assertTrue(AppState.loggedIn);
        assertEquals("Demo User", AppState.userProfile.getName());
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void pushExtrasOpenTheArtistSongs() {
        AppHost.pastFirstRun("Hindi");
        // The artist's id and name come from AppState; the intent carries only the ispushnoti
        // flag.
        AppState.pushArtistId = "2";
        AppState.pushArtistName = "Ravi Kumar";
        SplashActivity splash = launch(launcher().putExtra("ispushnoti", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SongByCatActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined with "|" so one assert compares them all: the artist label
        // followed by "|2|Ravi Kumar".
        assertEquals(splash.getString(R.string.artist) + "|2|Ravi Kumar",
                next.getStringExtra("type") + "|" + next.getStringExtra("id") + "|" + next.getStringExtra("name"));
    }

    @Test
    public void songAndArtistLinksAreHandledOnTheMainScreen() {
        AppHost.pastFirstRun("Hindi");
        // The song link ends on MainActivity, which fills AppState.queue and then starts the
        // player service with the play action.
        MainActivity main = AppHost.next(launch(link("music.php?id=1")), MainActivity.class);
        AppHost.idleUntil(() -> !AppState.queue.isEmpty());
        assertEquals("Golden Hour", AppState.queue.get(0).getTitle());
        assertEquals("action.ACTION_PLAY", shadowOf(main).getNextStartedService().getAction());
        // The later links are launched through new splash screens, yet the first MainActivity is
        // the one that starts the artist screen, so the asserts read main's started intents. The
        // "%20" in the link decodes to the space in "Aria Stone".
        launch(link("artist.php?name=Aria%20Stone"));
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(SongByArtistActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Aria Stone", ((Artist) artist.getSerializableExtra("item")).getName());
        // An unknown artist name starts nothing and shows the no-artist toast.
        launch(link("artist.php?name=Nobody"));
        assertEquals(main.getString(R.string.err_no_artist_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyLinkVerifiesTheUserAndLogsIn() {
        AppHost.pastFirstRun("Hindi");
        String verify = "verify.php?id=" + server.verificationId("new@standin.example");
        launch(link(verify));
        // showedToast matches any toast shown so far in the test, while the last check reads only
        // the latest toast.
        assertTrue(ShadowToast.showedToast("Email Succesfully Verified"));
        assertTrue(AppState.loggedIn);
        DialogHelper prefs = new DialogHelper(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isRememberMe());
        assertEquals("new@standin.example", prefs.getUsername());
        // A second visit with the same id reports the address as already verified.
        launch(link(verify));
        assertTrue(ShadowToast.showedToast("Email Already Verified"));
        launch(link("verify.php?id=bogus"));
        assertEquals("Email Verification Failed", ShadowToast.getTextOfLatestToast());
    }
}
