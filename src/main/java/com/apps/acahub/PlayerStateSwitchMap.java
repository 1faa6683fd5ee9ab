/*
 * Maps each MiniPlayer.PlayerState ordinal to a case number from 1 to 4, for use as a lookup table
 * by a switch on that enum. Ordinals not set stay 0.
 */
package com.apps.acahub;

class PlayerStateSwitchMap {
    static final int[] caseNumbers = new int[MiniPlayer.PlayerState.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time is skipped through
        // NoSuchFieldError and the other entries still get set.
        try {
            caseNumbers[MiniPlayer.PlayerState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseNumbers[MiniPlayer.PlayerState.PREPARED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseNumbers[MiniPlayer.PlayerState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            caseNumbers[MiniPlayer.PlayerState.PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
