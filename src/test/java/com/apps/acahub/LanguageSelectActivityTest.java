/*
 * Drives the language picker under Robolectric against the server that AppHost.start returns. The
 * first test reaches the picker from the launcher splash and pages the category grid until the
 * activity sets reachedEnd. It then taps cards, checks the shared "Selected : n" label and saves
 * with continue, and a second instance checks that the saved picks come back and survive a rebind.
 * The second test walks the empty view from no network, to a stopped server, to a successful
 * retry.
 */
package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.apps.utils.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    /**
     * Replaced midway in the retry test, so tearDown always stops the instance that is currently
     * running.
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

    private static void loadAll(LanguageSelectActivity a) {
        // Each round forces a fixed 1080x1920 measure and layout so the grid binds rows, and
        // reachedEnd is the stop condition, so the wait lasts until the activity reports no
        // further pages.
        AppHost.idleUntil(() -> {
            a.categoryList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            a.categoryList.layout(0, 0, 1080, 1920);
            return a.reachedEnd;
        });
    }

    private static void tap(LanguageSelectActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so taps
        // only work after loadAll; the click goes to the cv_cat card, not the row root.
        a.categoryList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_cat).performClick();
    }

    private static String count() {
        // Read from the static field on the class rather than from a given instance, so it shows
        // whatever the latest binding wrote.
        return LanguageSelectActivity.selectedCountView.getText().toString();
    }

    @Test
    public void choosesLanguagesFromThePagedGrid() {
        AppHost.pastFirstRun("");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        LanguageSelectActivity a = AppHost.next(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get(),
                LanguageSelectActivity.class);
        loadAll(a);
        // 12 categories in total, counted only after all pages have loaded.
        assertEquals(12, a.adapter.getItemCount());
        tap(a, 0);
        tap(a, 1);
        assertEquals("Selected : 2", count());
        a.continueButton.performClick();
        // The picks are stored comma-joined in tap order: positions 0 and 1 give "English,Hindi".
        assertEquals("English,Hindi", new DialogHelper(a).getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LanguageSelectActivity again = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        loadAll(again);
        // A fresh instance shows 2 before any tap, so the saved selection is restored at load.
        assertEquals("Selected : 2", count());
        tap(again, 0);
        // Tap 0 drops English and tap 2 adds the third card, so the count stays at 2.
        tap(again, 2);
        // a later page rebinds every row: the saved English stays off, the new pick stays on
        again.showCategories();
        loadAll(again);
        assertEquals("Selected : 2", count());
        // Alpha 0.5 marks an unselected card and 1 a selected one.
        assertEquals(0.5f, again.categoryList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_cat).getAlpha(), 0);
        assertEquals(1f, again.categoryList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cv_cat).getAlpha(), 0);
        tap(again, 1);
        tap(again, 2);
        // Hindi and the third card are now off as well, leaving 0, so continue only toasts.
        assertEquals("Selected : 0", count());
        again.continueButton.performClick();
        assertEquals("Please choose at least one language", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyViewShowsTheFailureAndRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // A null active network makes the first load show the no-internet message instead of
        // calling the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        LanguageSelectActivity a = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        assertEquals(a.getString(R.string.err_internet_not_conn), emptyMessage(a));
        shadowOf(cm).setActiveNetworkInfo(up);
        // The network is back but nothing is listening, so the retry fails with the server-error
        // text.
        server.stop();
        retry(a);
        assertEquals(a.getString(R.string.err_server), emptyMessage(a));
        // Reassigned so that tearDown stops this new server.
        server = AppHost.start();
        retry(a);
        assertEquals(View.VISIBLE, a.categoryList.getVisibility());
        assertEquals(View.GONE, a.emptyContainer.getVisibility());
    }

    private static String emptyMessage(LanguageSelectActivity a) {
        return ((TextView) a.emptyContainer.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    private static void retry(LanguageSelectActivity a) {
        a.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        AppHost.idle();
    }
}
