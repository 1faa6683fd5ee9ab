/*
 * Shows a web ad. onCreate sets up a toolbar with an up arrow and no title, and shows a progress
 * bar. It then loads a small HTML page into a transparent WebView with JavaScript enabled; the
 * page holds only a script tag whose src is AppState.adUrl. InterstitialWebViewClient is attached
 * to handle the page's load events.
 */
package com.apps.acahub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class Interstitial_Activity extends androidx.appcompat.app.AppCompatActivity {
    MusicUtils helper;
    CircularProgressBar progressBar;
    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        this.helper = new MusicUtils(this);
        this.helper.applyRtlLayout(getWindow());
        this.helper.makeStatusBarTransparent(getWindow());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_playlist);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.progressBar = (CircularProgressBar) findViewById(R.id.pb_song_by_cat);
        // The bar is visible from the start; InterstitialWebViewClient hides it once the page has loaded.
        this.progressBar.setVisibility(View.VISIBLE);
        this.webView = (WebView) findViewById(R.id.interstitial_webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then zooms out so it fits the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        // Transparent, so the layout behind the WebView shows through.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        // With a null encoding, loadData reads the markup as plain text rather than base64.
        this.webView.loadData("<html><script src=\"" + AppState.adUrl + "\"></script></html>", "text/html", null);
        this.webView.setWebViewClient(new InterstitialWebViewClient(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back; all other items go to the default handler.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
