/*
 * Pauses the mini player when the phone starts ringing or a call goes off-hook, then defers to the
 * base listener.
 */
package com.apps.acahub;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {
    private final MiniPlayer player;

    PhoneCallStateListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Idle states, such as a call ending, fall outside this check and leave playback untouched
        // here.
        if (state == TelephonyManager.CALL_STATE_RINGING || (state != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_OFFHOOK)) {
            player.pauseForCall();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
