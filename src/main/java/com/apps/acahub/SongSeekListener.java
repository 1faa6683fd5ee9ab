/*
 * Keeps the time label in step while the user drags the seek bar, and seeks the player to the
 * bar's position on release.
 */
package com.apps.acahub;

import android.widget.SeekBar;

/**
 * Moves playback to where the user lets go of the song's seek bar.
 */
class SongSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseActivity activity;

    SongSeekListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags rewrite the label; progress set by code is ignored here.
        if (fromUser) {
            activity.currentTime.setText(activity.utils.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without a prepared player, letting go of the bar changes nothing.
        if (PlayerService.player != null && PlayerService.prepared) {
            PlayerService.player.seekTo(seekBar.getProgress());
        }
    }
}
