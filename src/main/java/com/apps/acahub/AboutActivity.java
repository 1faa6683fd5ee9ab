/*
 * Screen that shows the app details after a configuration request: onCreate binds the views and,
 * when a network is available, starts ConfigTask with an AboutCallback that receives this
 * activity. The values shown are read from static AppState fields by loadContent, and showContent
 * reveals the details layout. Without a network only the progress bar is hidden and a toast is
 * shown, so no details are loaded.
 */
package com.apps.acahub;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.async.task.ConfigTask;

import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Shows the app details (name, logo, version, author, contact, e-mail, website, description) that
 * the server's configuration answer carries.
 */
public class AboutActivity extends AppCompatActivity {
    CircularProgressBar progressBar;
    LinearLayout contentLayout;
    ImageView logoView;
    TextView nameView, versionView, authorView, contactView, emailView, websiteView, descriptionView;
    MusicUtils utils;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so inflated views pass through its interceptors, as in
        // BaseActivity.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        utils = new MusicUtils(this);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected treats as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.pb_about);
        contentLayout = findViewById(R.id.ll_about);
        logoView = findViewById(R.id.iv_about_logo);
        nameView = findViewById(R.id.tv_about_app_name);
        versionView = findViewById(R.id.tv_about_version);
        authorView = findViewById(R.id.tv_about_author);
        contactView = findViewById(R.id.tv_about_contact);
        emailView = findViewById(R.id.tv_about_email);
        websiteView = findViewById(R.id.tv_about_website);
        descriptionView = findViewById(R.id.tv_about_desc);

        // The details come with the configuration answer; AboutCallback shows them.
        if (utils.isNetworkAvailable()) {
            new ConfigTask(this, new AboutCallback(this)).execute(new String[0]);
        } else {
            // Nothing on this screen retries the request later; reopening the screen runs the
            // check again.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the views from the app details ConfigTask stored in AppState.
     */
    void loadContent() {
        nameView.setText(AppState.appName);
        versionView.setText(AppState.appVersion);
        authorView.setText(AppState.appAuthor);
        contactView.setText(AppState.appContact);
        emailView.setText(AppState.appEmail);
        websiteView.setText(AppState.appWebsite);
        // The description may carry simple HTML markup.
        descriptionView.setText(Html.fromHtml(AppState.appDescription));
        // Precondition: appLogo must not be null, since only the empty case is checked. An empty
        // URL leaves the logo view as the layout drew it, because Picasso is never called.
        if (!AppState.appLogo.isEmpty()) {
            Picasso.get().load(AppState.appLogo).placeholder(R.drawable.placeholder_song).into(logoView);
        }
    }

    /**
     * Only makes the details layout visible; loadContent alone fills the views without showing
     * them.
     */
    void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }
}
