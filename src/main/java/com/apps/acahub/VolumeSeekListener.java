/*
 * Sets the music stream volume straight from the seek bar's progress, using progress as the volume
 * index.
 */
package com.apps.acahub;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final BaseActivity activity;
    private final AudioManager audioManager;

    VolumeSeekListener(BaseActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 shows no system volume UI. Progress is applied whether or not fromUser is set,
        // so changes to the bar made in code also change the volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
