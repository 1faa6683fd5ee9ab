/*
 * Checks the suggestion form in a fixed order: title, then description, then a chosen image. Only
 * the first missing one is reported in a toast. A complete form is submitted when the user is
 * logged in; otherwise the helper's logout is called and no toast appears.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

import com.apps.utils.AppState;

class SubmitClickListener implements View.OnClickListener {
    final SuggestionActivity activity;

    SubmitClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String msg = "";
        if (this.activity.titleView.getText().toString().equals("")) {
            msg = this.activity.getString(R.string.enter_song_title);
        } else if (this.activity.descView.getText().toString().equals("")) {
            msg = this.activity.getString(R.string.enter_song_desc);
        } else if (this.activity.imagePath == null || this.activity.imagePath.equals("")) {
            msg = this.activity.getString(R.string.select_song_image);
        } else {
            if (AppState.loggedIn) {
                this.activity.submitSuggestion();
            } else {
                this.activity.uiHelper.logout();
            }
        }
        if (!msg.isEmpty()) {
            Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
