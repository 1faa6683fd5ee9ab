/*
 * Runs once per process before any activity starts. It fills AppState's server URL and application
 * context, installs ViewPump with the Calligraphy font interceptor, and creates the single
 * interstitial. MainActivity drives that interstitial through isAdLoaded, showInterstitialAd and
 * loadAd. Banner ads are built fresh for each slot.
 */
package com.apps.acahub;

import android.app.Application;
import android.widget.LinearLayout;

import com.apps.utils.AppState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Sets the global settings at start and holds the app's one interstitial ad.
 */
public class MyApplication extends Application {
    InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.SERVER_URL = getString(R.string.server_url);
        AppState.appContext = getApplicationContext();
        // The activities wrap their context with ViewPump; Calligraphy applies fonts through it.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().build())).build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListenerAdapter(this));
        // A first interstitial is requested at start so one may be ready by the time a screen asks
        // to show it.
        loadAd();
    }

    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    public void loadAd() {
        // Skipping while a load is running or an ad is ready avoids duplicate requests; reloadAds
        // makes no such check.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the interstitial when one is loaded; otherwise asks for a new one.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // With no ad ready nothing is shown and a load starts, so a later call can succeed.
            loadAd();
        }
    }

    // Asks for a fresh interstitial.
    public void reloadAds() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a banner ad into the given slot, replacing what it held.
     */
    public void showBannerAd(LinearLayout layout) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Clearing the slot first keeps repeated calls from stacking banners in the same layout.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
