/*
 * Settings screen with two entries, each wired to its own click listener. openSettings opens the
 * system page of this app's details; the other entry goes to MoreAppsClickListener. The activity
 * only builds the toolbar, applies the layout direction and status bar styling through MusicUtils,
 * and handles the up button.
 */
package com.apps.acahub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.utils.MusicUtils;

/**
 * Settings screen: opens the system settings of this app and the developer's other apps.
 */
public class SettingActivity extends AppCompatActivity {
    MusicUtils utils;
    Toolbar toolbar;
    TextView settingsView;
    TextView moreAppsView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to the views of
        // this screen; this must happen in attachBaseContext, before any view is inflated.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        utils = new MusicUtils(this);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settingsView = findViewById(R.id.tv_setting_app);
        moreAppsView = findViewById(R.id.tv_setting_moreapps);
        settingsView.setOnClickListener(new SettingsClickListener(this));
        moreAppsView.setOnClickListener(new MoreAppsClickListener(this));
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
     * Opens the system's settings page for this app (permissions, notifications, storage).
     */
    void openSettings() {
        // The details action expects a "package:" URI naming the app, built here from this app's
        // own package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
