/*
 * Runs playback as a started service, and onStartCommand maps each action to play, toggle, pause,
 * next, previous or stop. The MediaPlayer, the prepared flag and the listener are static, so
 * screens read isPlaying() and currentSong() directly. play() resets the player and prepares it
 * asynchronously. PlayerEventListener then calls onSongPrepared() to start the song, and next()
 * when it ends. Every state change is broadcast through notifyChange().
 */
package com.apps.acahub;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;

import app.model.EqualizerChangeEvent;
import app.model.Song;
import core.app.interfaces.PlaybackListener;

/**
 * Plays AppState.queue with one MediaPlayer. Screens start it with an action: "action.ACTION_PLAY"
 * plays the song at AppState.playPosition; the others toggle, skip or stop.
 */
public class PlayerService extends Service {
    public static final String ACTION_PLAY = "action.ACTION_PLAY";
    public static final String ACTION_TOGGLE = "action.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "action.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "action.ACTION_PREVIOUS";
    public static final String ACTION_PAUSE = "action.ACTION_PAUSE";
    public static final String ACTION_STOP = "action.ACTION_STOP";

    /**
     * Created by the first play(), then released and set to null in onDestroy. Null means nothing
     * has been loaded yet.
     */
    public static MediaPlayer player;
    // Set while a song is loading, so isPlaying() is not asked of an unprepared player.
    static boolean prepared = false;
    // Told about each song that starts; MainActivity sets it while it is in front.
    static PlaybackListener playbackListener;

    MusicUtils requestBuilder;
    /**
     * Created in onCreate, and onSongPrepared adds each started song to the recent list through
     * it.
     */
    AppSettings settings;

    public static boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    // The song at AppState.playPosition, or null when the queue has no such entry.
    static Song currentSong() {
        // For example, playPosition 5 in a 5-song queue gives null, and play() then does nothing.
        if (AppState.playPosition >= 0 && AppState.playPosition < AppState.queue.size()) {
            return AppState.queue.get(AppState.playPosition);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestBuilder = new MusicUtils(this);
        settings = new AppSettings(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action matches no branch, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            play();
        } else if (ACTION_TOGGLE.equals(action)) {
            toggle();
        } else if (ACTION_PAUSE.equals(action)) {
            if (isPlaying()) {
                player.pause();
                notifyChange();
            }
        } else if (ACTION_NEXT.equals(action)) {
            next();
        } else if (ACTION_PREVIOUS.equals(action)) {
            previous();
        } else if (ACTION_STOP.equals(action)) {
            stopSelf();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a screen
        // sends another action.
        return START_NOT_STICKY;
    }

    /**
     * Loads and plays the song at AppState.playPosition from its URL (server songs) or file path
     * (device songs).
     */
    void play() {
        Song song = currentSong();
        if (song == null) {
            return;
        }
        AppState.playerStarted = true;
        // The panel's queue is played now, so a swipe plays its page.
        BaseActivity.playerOpen = false;
        AppState.queueChanged = false;
        // Playing again ends a sleep timer that has run out.
        AppState.sleepTimerFinished = false;
        // Cleared before loading, so isPlaying() and toggle() treat the player as not ready until
        // onPrepared fires.
        prepared = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            PlayerEventListener listener = new PlayerEventListener(this);
            player.setOnPreparedListener(listener);
            player.setOnCompletionListener(listener);
            player.setOnErrorListener(listener);
        }
        try {
            // reset() returns a reused player to the idle state that setDataSource requires.
            // prepareAsync keeps the main thread free and ends in onSongPrepared or onError.
            player.reset();
            player.setDataSource(song.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyChange();
    }

    // Called by PlayerEventListener once the song can start.
    void onSongPrepared() {
        prepared = true;
        player.start();
        Song song = currentSong();
        if (song != null) {
            settings.addRecentSong(song);
            if (AppState.isOnline) {
                // SongViewTask runs only for server songs, and only once playback has actually
                // begun.
                new SongViewTask(this).execute();
            }
            if (playbackListener != null) {
                playbackListener.onPlaybackChanged(song.getId(), song.getTitle());
            }
        }
        notifyChange();
    }

    void toggle() {
        // With nothing loaded, or a song still preparing, toggle starts the current song afresh
        // instead of pausing.
        if (player == null || !prepared) {
            play();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            // Resuming also clears an expired sleep timer, as play() does, so ProgressUpdater does
            // not pause again at once.
            AppState.sleepTimerFinished = false;
            player.start();
        }
        notifyChange();
    }

    // At the end of the queue, next starts again from the first song.
    void next() {
        if (AppState.queue.size() == 0) {
            return;
        }
        // Wraps around: with 4 songs, position 3 goes to (3+1)%4 = 0.
        AppState.playPosition = (AppState.playPosition + 1) % AppState.queue.size();
        play();
    }

    void previous() {
        if (AppState.queue.size() == 0) {
            return;
        }
        // From the first song (0), previous goes to the last one; with 4 songs that is position 3.
        AppState.playPosition = AppState.playPosition > 0 ? AppState.playPosition - 1 : AppState.queue.size() - 1;
        play();
    }

    /**
     * Posts the sticky EqualizerChangeEvent, so song lists redraw their playing mark and the player
     * screen shows the new state.
     */
    static void notifyChange() {
        GlobalBus.getBus().postSticky(new EqualizerChangeEvent());
    }

    @Override
    public void onDestroy() {
        // Releasing frees the native player, and setting it to null makes the next play() build a
        // new one with its listeners.
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        notifyChange();
        super.onDestroy();
    }
}
