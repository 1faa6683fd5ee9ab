/*
 * Pauses the mini player when audio is about to become noisy, such as when headphones are
 * unplugged.
 */
package com.apps.acahub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class BecomingNoisyReceiver extends BroadcastReceiver {
    private final MiniPlayer player;

    BecomingNoisyReceiver(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check stops other broadcasts sent to this receiver from pausing playback, and
        // a null intent is ignored.
        if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            player.pausePlayback();
        }
    }
}
