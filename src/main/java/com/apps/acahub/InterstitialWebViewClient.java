/*
 * Hides the activity's progress bar once the WebView reports the page finished. The activity's
 * progressBar field must be set before the page starts loading, because the callback reads it
 * directly.
 */
package com.apps.acahub;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the progress bar once the ad page has loaded.
 */
class InterstitialWebViewClient extends WebViewClient {
    final Interstitial_Activity activity;

    InterstitialWebViewClient(Interstitial_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
