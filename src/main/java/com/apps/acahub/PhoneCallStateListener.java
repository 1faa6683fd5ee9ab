package com.apps.acahub;

import android.telephony.PhoneStateListener;

class PhoneCallStateListener extends PhoneStateListener {
    private final MiniPlayer player;

    PhoneCallStateListener(MiniPlayer player) {
        this.player = player;
    }

    /**
     * Pauses only when ringing or off hook. Idle (0) changes nothing, so playback does not resume
     * here.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // 1 = ringing, 2 = off hook
        if (state == 1 || (state != 0 && state == 2)) {
            player.pauseForCall();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
