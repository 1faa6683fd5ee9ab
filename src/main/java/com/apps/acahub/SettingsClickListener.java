/*
 * Forwards any click to SettingActivity.openSettings, ignoring which view was clicked.
 */
package com.apps.acahub;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openSettings();
    }
}
