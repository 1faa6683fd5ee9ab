/*
 * On click, opens SelectSongActivity with the target playlist id and the songs type label. The
 * label comes from string resources, so the receiver gets that resource text.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;

class Add2OfflineSongsClickListener implements View.OnClickListener {

    final Add2OfflinePlaylistActivity activity;

    Add2OfflineSongsClickListener(Add2OfflinePlaylistActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.songs));
        activity.startActivity(intent);
    }
}
