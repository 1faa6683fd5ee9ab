/*
 * When a lyric line is picked, seeks the player to that line's time, cast from long to int, and
 * marks the UI as playing. With no player it shows a toast.
 */
package com.apps.acahub;

import android.widget.Toast;

import com.lauzy.freedom.library.LrcView;

class LyricsSeekListener implements LrcView.OnPlayIndicatorLineListener {

    final BaseActivity activity;

    LyricsSeekListener(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPlay(long time, String text) {

        if (PlayerService.player != null) {

            PlayerService.player.seekTo((int) time);
            activity.updatePlayState(true);
        } else
            Toast.makeText(activity, "Song Not Playing", Toast.LENGTH_SHORT).show();
    }
}
