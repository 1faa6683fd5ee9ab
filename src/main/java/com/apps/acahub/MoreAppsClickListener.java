/*
 * Opens the value of the play_more_apps string resource with an ACTION_VIEW intent, leaving the
 * choice of handling app to the system.
 */
package com.apps.acahub;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MoreAppsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.play_more_apps))));
    }
}
