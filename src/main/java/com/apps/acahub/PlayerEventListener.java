/*
 * One listener object is set on PlayerService's MediaPlayer for all three callbacks. Prepared
 * starts the song through onSongPrepared, completion advances the queue, and an error clears the
 * prepared flag and broadcasts the change.
 */
package com.apps.acahub;

import android.media.MediaPlayer;

/**
 * Passes the player's prepared, completion and error events to PlayerService.
 */
class PlayerEventListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final PlayerService service;

    PlayerEventListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        service.onSongPrepared();
    }

    // A finished song moves on to the next one in the queue.
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The prepared check keeps a player that never started from skipping ahead.
        if (PlayerService.prepared) {
            service.next();
        }
    }

    // A song that cannot be played is left; the error is handled so no completion follows.
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PlayerService.prepared = false;
        PlayerService.notifyChange();
        return true;
    }
}
