/*
 * On click, opens SelectSongActivity with the target playlist id and the recent type label. Unlike
 * the playlist listener, it sends no play_id extra.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

class Add2OfflineRecentClickListener implements View.OnClickListener {

    final Add2OfflinePlaylistActivity activity;

    Add2OfflineRecentClickListener(Add2OfflinePlaylistActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.recent));
        activity.startActivity(intent);
    }
}
