/*
 * Tracks the playback state for the collapsed player and reacts to outside events. The constructor
 * registers an audio-becoming-noisy receiver and a call-state listener, each given this object to
 * call back into. release must undo both registrations before the activity goes away. refresh
 * derives the state from PlayerService's static fields and updates the spinner and play button.
 * For device songs, it also starts an asynchronous album-art lookup whose cursor arrives in
 * handleQuery.
 */
package com.apps.acahub;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.apps.utils.AppState;

import java.io.File;

import app.model.Song;

/**
 * The collapsed player: keeps the play state shown in the panel header, pauses playback when
 * headphones are unplugged or a call comes in, and shows device songs' album art.
 */
public class MiniPlayer {
    // INIT: nothing loaded; PREPARED: a song is set and loading; then PLAYING or PAUSED.
    enum PlayerState {INIT, PREPARED, PLAYING, PAUSED}

    final BaseActivity activity;
    final BecomingNoisyReceiver noisyReceiver;
    final PhoneCallStateListener callStateListener;
    final MiniPlayerQueryHandler queryHandler;
    PlayerState state = PlayerState.INIT;

    MiniPlayer(BaseActivity activity) {
        this.activity = activity;
        noisyReceiver = new BecomingNoisyReceiver(this);
        callStateListener = new PhoneCallStateListener(this);
        queryHandler = new MiniPlayerQueryHandler(this, activity.getContentResolver());
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The flag argument exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
        // sending to this receiver, while system broadcasts such as ACTION_AUDIO_BECOMING_NOISY
        // still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(noisyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(noisyReceiver, filter);
        }
        try {
            ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without the phone-state permission calls do not pause playback.
            e.printStackTrace();
        }
    }

    /**
     * Reads the player's state and shows it: a spinner while loading, the play button otherwise.
     */
    void refresh() {
        // The checks run in order: no player gives INIT, an unprepared player gives PREPARED, and
        // only a prepared player is asked whether it is playing.
        if (PlayerService.player == null) {
            state = PlayerState.INIT;
        } else if (!PlayerService.prepared) {
            state = PlayerState.PREPARED;
        } else if (PlayerService.isPlaying()) {
            state = PlayerState.PLAYING;
        } else {
            state = PlayerState.PAUSED;
        }
        // The case number is looked up in PlayerStateSwitchMap's table by the state's ordinal.
        // Only case 2 shows the spinner; every other value shows the play button.
        switch (PlayerStateSwitchMap.caseNumbers[state.ordinal()]) {
            case 2:
                activity.miniProgress.setVisibility(View.VISIBLE);
                activity.miniPlay.setVisibility(View.INVISIBLE);
                break;
            case 1:
            case 3:
            case 4:
            default:
                activity.miniProgress.setVisibility(View.GONE);
                activity.miniPlay.setVisibility(View.VISIBLE);
                break;
        }
        // Device songs carry their album id; the album art is looked up in the media store.
        if (!AppState.isOnline && AppState.playPosition < AppState.queue.size() && !AppState.queue.get(AppState.playPosition).getAlbumId().equals("0")) {
            Song song = AppState.queue.get(AppState.playPosition);
            // The query runs through AsyncQueryHandler off the main thread. Token 0 and a null
            // cookie are not used to tell lookups apart, so a later refresh can start another
            // before the first returns.
            queryHandler.startQuery(0, null, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Albums.ALBUM_ART}, MediaStore.Audio.Albums._ID + "=?", new String[]{song.getAlbumId()}, null);
        }
    }

    void handleQuery(int token, Object cookie, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Only the first row's ALBUM_ART column is read; no row or a null path leaves the current
        // image in place.
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            activity.miniImage.setImageURI(Uri.fromFile(new File(cursor.getString(0))));
        }
        // The cursor is closed on every non-null path, including when no row matched.
        cursor.close();
    }

    void pausePlayback() {
        // Checking first means no pause action is sent to a player that is already idle.
        if (PlayerService.isPlaying()) {
            activity.sendPlayerAction(PlayerService.ACTION_PAUSE);
        }
    }

    void pauseForCall() {
        pausePlayback();
    }

    /**
     * Call this once per construction: unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    void release() {
        activity.unregisterReceiver(noisyReceiver);
        try {
            ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
