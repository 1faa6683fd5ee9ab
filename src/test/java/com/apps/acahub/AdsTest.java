/*
 * Checks the ad paths of MainActivity against a StandInServer. The banner slot is filled only when
 * online, and interstitial requests are paced by AppState.adIntervalSeconds as songs are tapped. A
 * playback change opens Interstitial_Activity, whose web page loads the ad script from the server.
 * setUp resets state through AppHost, empties the queue and points AppState.adUrl at the server's
 * ad.js before any activity is built.
 */
package com.apps.acahub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import core.app.models.Track;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;
    /**
     * Cast so the tests can reach the app's interstitialAd.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Incremented in onAdFailedToLoad; the test counts each failed load as one interstitial
     * request.
     */
    private int requests;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.pastFirstRun("Hindi");
        // AppHost restores lists from the first test's own objects: keep those untouched and empty
        AppState.queue = new java.util.ArrayList<>();
        AppState.adUrl = server.baseUrl() + "ad.js";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity main() {
        // Waits up to about 5 s for the home layout to show before the tests look up song rows in
        // it.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idleUntil(() -> a.findViewById(R.id.ll_home).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void bannerGoesIntoTheSlotOnlyOnline() {
        assertTrue(main().adView.getChildAt(0) instanceof AdView);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, Robolectric.buildActivity(MainActivity.class).setup().get().adView.getChildCount());
    }

    @Test
    public void listTapsStartTheAdTimerThenRequestAnInterstitial() {
        app.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                requests++;
            }
        });
        MainActivity a = main();
        RecyclerView songs = a.findViewById(R.id.rv_home_songs);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(shadowOf(app).getNextStartedService());
        assertEquals(1, requests);
        AppHost.idleFor(Duration.ofSeconds(AppState.adIntervalSeconds - 1));
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        assertEquals(1, requests);
        AppHost.idleFor(Duration.ofSeconds(1));
        songs.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.idle();
        assertEquals(2, requests);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Paper Boats", AppState.queue.get(AppState.playPosition).getTitle());
    }

    @Test
    public void adPageLoadsTheAdHostAndGoesUp() {
        AppState.track = new Track("2");
        MainActivity a = main();
        PlayerService.playbackListener.onPlaybackChanged("5", "Baarish");
        Interstitial_Activity page = AppHost.next(a, Interstitial_Activity.class);
        WebView web = page.findViewById(R.id.interstitial_webview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("src=\"" + server.baseUrl() + "ad.js\""));
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertEquals(View.GONE, page.progressBar.getVisibility());
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
