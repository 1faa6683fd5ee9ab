/*
 * Drives the account screens under Robolectric against a StandInServer started fresh for each
 * test: login, skip, register, forgot password, profile edit and logout, opened either directly or
 * through the main drawer. The static helpers type into fields, click and then drain the main
 * looper, and follow started intents. That lets each step's toasts, field errors, AppState flags
 * and saved preferences be checked right after it. setUp must call AppHost.start before any
 * activity is built, because it resets AppState and points the app at the server. FormsTest
 * imports these helpers statically.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The tests expect this account to log in with password "demo123" and come back with id "1"
     * and name "Demo User"; registration refuses it as already taken.
     */
    static final String DEMO = "demo@standin.example";
    StandInServer server;

    /**
     * pastFirstRun stores preferences as after a finished configuration check, with Hindi chosen,
     * so the screens open in their normal state.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so this one is stopped here.
        server.stop();
    }

    /**
     * Resolves a resource, so the assertions compare against the app's own text rather than a copy
     * of it.
     */
    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns the latest toast of the test, or null if none was shown. If an action shows no
     * toast, an older one is still returned, so each check must follow the action that should have
     * produced a new one.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * String.valueOf turns a missing error into "null", so a failed match shows a readable
     * mismatch instead of throwing.
     */
    static String err(TextView v) {
        return String.valueOf(v.getError());
    }

    /** Fills fields given as id, text pairs. */
    static void type(Activity a, Object... idText) {
        // Arguments alternate an Integer view id and a String text. For example, type(l, idA, "x",
        // idB, "y") fills two fields. An odd count throws ArrayIndexOutOfBoundsException, and a
        // swapped pair throws ClassCastException.
        for (int i = 0; i < idText.length; i += 2) {
            ((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    /**
     * Idling after the click runs the posted results of the app's tasks, such as onPostExecute,
     * toasts and finish calls, before the test checks them.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Runs create, start and resume with an empty intent, so no "from" extra is set; AppHost.next
     * is used when the started intent's extras matter.
     */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static MainActivity main() {
        return open(MainActivity.class);
    }

    static void nav(BaseActivity a, int item) {
        // Runs the menu item's action as a drawer selection would, without opening the drawer.
        a.navigationView.getMenu().performIdentifierAction(item, 0);
    }

    static void offline() {
        // With no active network info, the app's connectivity check sees no network for the rest
        // of the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void assertStarted(Activity from, Class<?> type, String source) {
        // Consumes the next intent started by from, so two calls check two successive launches. A
        // null source means the intent has no "from" extra. If nothing was started, this throws a
        // NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertEquals(source, i.getStringExtra("from"));
    }

    /** Logs the demo user in through the drawer's login item. */
    static MainActivity logIn() {
        // Tapping the remember-me label must tick the box. After a successful login, LoginActivity
        // must finish without starting anything, so the returned MainActivity is the screen a
        // logged-in user is back on.
        MainActivity m = main();
        nav(m, R.id.nav_login);
        LoginActivity l = AppHost.next(m, LoginActivity.class);
        type(l, R.id.et_login_email, DEMO, R.id.et_login_password, "demo123");
        tap(l, R.id.tv_rememberme);
        assertTrue(l.checkBox.isChecked());
        tap(l, R.id.button_login);
        assertTrue(l.isFinishing());
        assertNull(shadowOf(l).getNextStartedActivity());
        return m;
    }

    @Test
    public void loginFromDrawerSavesTheRememberedSession() {
        logIn();
        assertEquals(s(R.string.login_success), toast());
        assertTrue(AppState.loggedIn);
        assertEquals("1", AppState.userProfile.getId());
        assertEquals("Demo User", AppState.userProfile.getName());
        DialogHelper prefs = new DialogHelper(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isRememberMe());
        assertEquals("demo123", prefs.getPassword());
        assertEquals(DEMO, open(LoginActivity.class).emailInput.getText().toString());
    }

    @Test
    public void loginRefusesBadFormsAndAccounts() {
        LoginActivity l = open(LoginActivity.class);
        tap(l, R.id.button_login);
        assertEquals(s(R.string.enter_email), err(l.emailInput));
        type(l, R.id.et_login_email, "demo");
        tap(l, R.id.button_login);
        assertEquals(s(R.string.error_invalid_email), err(l.emailInput));
        type(l, R.id.et_login_email, DEMO);
        tap(l, R.id.button_login);
        assertEquals(s(R.string.enter_password), err(l.passwordInput));
        type(l, R.id.et_login_password, "wrong");
        tap(l, R.id.button_login);
        assertEquals(s(R.string.email_pass_nomatch), toast());
        type(l, R.id.et_login_email, "new@standin.example", R.id.et_login_password, "new123");
        tap(l, R.id.button_login);
        assertEquals("Email Not Verified\nVerification Link Sent To new@standin.example", toast());
        offline();
        tap(l, R.id.button_login);
        assertEquals(s(R.string.err_internet_not_conn), toast());
        assertFalse(AppState.loggedIn || l.isFinishing());
    }

    @Test
    public void skipGoesOnWithoutLogin() {
        LoginActivity l = open(LoginActivity.class);
        tap(l, R.id.button_skip);
        assertStarted(l, MainActivity.class, null);
        assertTrue(l.isFinishing() && !AppState.loggedIn);
        LoginActivity inApp = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", "app")).setup().get();
        tap(inApp, R.id.button_skip);
        assertTrue(inApp.isFinishing());
        assertNull(shadowOf(inApp).getNextStartedActivity());
    }

    @Test
    public void registerFromLoginStoresTheUserAndReturnsToLogin() {
        LoginActivity l = open(LoginActivity.class);
        tap(l, R.id.tv_login_signup);
        RegisterActivity r = AppHost.next(l, RegisterActivity.class);
        type(r, R.id.et_register_name, "Ann", R.id.et_register_email, "ann@standin.example",
                R.id.et_register_password, "pw1", R.id.et_register_cpassword, "pw1", R.id.et_register_phone, "555");
        tap(r, R.id.button_register);
        assertEquals("Confirmation Email Sent To ann@standin.example", toast());
        assertNotNull(server.verificationId("ann@standin.example"));
        assertStarted(r, LoginActivity.class, "");
        assertTrue(r.isFinishing());
    }

    @Test
    public void registerRefusesBadFormsAndTakenEmail() {
        RegisterActivity r = open(RegisterActivity.class);
        tap(r, R.id.button_register);
        assertEquals(s(R.string.enter_name), err(r.nameEdit));
        type(r, R.id.et_register_name, "Ann", R.id.et_register_email, "ann@x");
        tap(r, R.id.button_register);
        assertEquals(s(R.string.error_invalid_email), err(r.emailEdit));
        type(r, R.id.et_register_email, DEMO, R.id.et_register_password, "a", R.id.et_register_cpassword, "b");
        tap(r, R.id.button_register);
        assertEquals(s(R.string.password_nomatch), err(r.confirmPasswordEdit));
        type(r, R.id.et_register_cpassword, "a");
        tap(r, R.id.button_register);
        assertEquals(s(R.string.email_already_regis), err(r.emailEdit));
        assertFalse(r.isFinishing());
        tap(r, R.id.button_register_cancel);
        assertTrue(r.isFinishing());
    }

    @Test
    public void forgotPasswordFromLoginSendsANewPassword() {
        LoginActivity l = open(LoginActivity.class);
        tap(l, R.id.tv_forgot_pass);
        ForgotPasswordActivity f = AppHost.next(l, ForgotPasswordActivity.class);
        type(f, R.id.et_forgot_email, DEMO);
        tap(f, R.id.button_forgot_send);
        assertEquals(s(R.string.email_newpass), toast());
    }

    @Test
    public void forgotPasswordRefusals() {
        ForgotPasswordActivity f = open(ForgotPasswordActivity.class);
        tap(f, R.id.button_forgot_send);
        assertEquals(s(R.string.enter_email), toast());
        type(f, R.id.et_forgot_email, "nobody@standin.example");
        tap(f, R.id.button_forgot_send);
        assertEquals(s(R.string.email_notfound), toast());
        offline();
        type(f, R.id.et_forgot_email, DEMO);
        tap(f, R.id.button_forgot_send);
        assertEquals(s(R.string.err_internet_not_conn), toast());
    }

    @Test
    public void profileFromDrawerUpdatesTheUser() {
        MainActivity m = logIn();
        nav(m, R.id.nav_profile);
        ProfileEditActivity p = AppHost.next(m, ProfileEditActivity.class);
        assertEquals("Demo User", p.nameEdit.getText().toString());
        assertEquals(DEMO, p.emailEdit.getText().toString());
        assertEquals("5550101", p.phoneEdit.getText().toString());
        p.emailEdit.requestFocus();
        assertEquals("You Cannot Change Your Email Address", err(p.emailEdit));
        type(p, R.id.et_profedit_name, "Demo Two", R.id.et_profedit_password, "pw2", R.id.et_profedit_cpassword, "pw2");
        tap(p, R.id.button_prof_update);
        assertEquals(s(R.string.update_prof_succ), toast());
        assertTrue(p.isFinishing() && AppState.isProfileUpdated);
        assertEquals("Demo Two", AppState.userProfile.getName());
        assertEquals("pw2", new DialogHelper(p).getPassword());
        LoginActivity l = open(LoginActivity.class);
        type(l, R.id.et_login_password, "pw2");
        tap(l, R.id.button_login);
        assertEquals(s(R.string.login_success), toast());
    }

    @Test
    public void profileRefusesBadFormsAndAnotherUsersEmail() {
        logIn();
        ProfileEditActivity p = open(ProfileEditActivity.class);
        type(p, R.id.et_profedit_name, " ");
        tap(p, R.id.button_prof_update);
        assertEquals(s(R.string.enter_name), err(p.nameEdit));
        type(p, R.id.et_profedit_name, "Demo", R.id.et_profedit_password, "a", R.id.et_profedit_cpassword, "b");
        tap(p, R.id.button_prof_update);
        assertEquals(s(R.string.password_nomatch), err(p.confirmPasswordEdit));
        p.emailEdit.requestFocus();
        type(p, R.id.et_profedit_cpassword, "a", R.id.et_profedit_email, "new@standin.example");
        tap(p, R.id.button_prof_update);
        assertEquals(s(R.string.email_already_regis), toast());
        assertEquals(s(R.string.email_already_regis), err(p.emailEdit));
        assertFalse(p.isFinishing());
        assertEquals(DEMO, AppState.userProfile.getEmail());
    }

    @Test
    public void logoutFromDrawerClearsTheSessionAndOpensLogin() {
        MainActivity m = logIn();
        nav(m, R.id.nav_login);
        assertEquals(s(R.string.logout_success), toast());
        assertStarted(m, LoginActivity.class, "");
        assertTrue(m.isFinishing());
        assertFalse(AppState.loggedIn || new DialogHelper(m).isRememberMe());
    }
}
