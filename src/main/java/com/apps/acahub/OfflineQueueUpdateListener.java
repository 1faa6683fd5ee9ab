package com.apps.acahub;

import android.content.DialogInterface;
import android.widget.Toast;

import com.apps.utils.AppState;

class OfflineQueueUpdateListener implements DialogInterface.OnClickListener {
    private final SongByOFFPlaylistActivity activity;

    OfflineQueueUpdateListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Replaces the whole queue with the offline list. queueSource and playPosition stay
        // unchanged.
        AppState.queue.clear();
        AppState.queue.addAll(activity.songList);
        Toast.makeText(activity, activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
        // An empty Playlist on the bus acts only as a change signal.
        com.apps.utils.GlobalBus.getBus().post(new app.music.item.Playlist("", "", null));
        // Then runs the ad check through adManager ("Ads" skips its item listener).
        activity.adManager.notifyAndShowAd(0, "Ads");
    }
}
