/*
 * Holds the process-wide mutable state as public static fields that screens, the player, tasks and
 * AppSettings read and write directly, with no access methods. Lists and handlers start non-null,
 * and string markers start as "" or "0".
 */
package com.apps.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lauzy.freedom.library.Lrc;

import java.util.ArrayList;
import java.util.List;

import app.core.model.UserProfile;
import app.model.Song;
import core.app.models.Track;

/**
 * Global state shared by every screen, the player and the tasks. Collections and handlers are set
 * up here so no caller sees null.
 */
public class AppState {
    // Address of the app's API; MyApplication sets it from R.string.server_url.
    public static String SERVER_URL = "";
    // Hosts of the song lyrics and of the in-app ad page (settings; the tests point them at the stand-in).
    public static String lyricsUrl = "https://app.songhost.example/mp3/lrc/";
    public static String adUrl = "https://ads.example/adserve.php?f=21";
    public static Context appContext;
    // The screen in front, used to reach the running BaseActivity.
    public static Activity activity;
    public static boolean isActivityRunning = false;

    // Play queue, index of the playing song, and the id of the list the queue came from.
    public static ArrayList<Song> queue = new ArrayList<>();
    /**
     * Index into queue of the current song.
     */
    public static int playPosition = 0;
    public static String queueSource = "";
    // Set when the queue was rebuilt, so the player reloads it.
    public static boolean queueChanged = false;
    // True when the queue holds server songs, false for device songs.
    public static boolean isOnline = true;
    public static boolean isQueueLocked = false;
    public static boolean playerStarted = false;
    public static boolean downloadsMode = false;
    public static String listState = "";
    public static Track track;
    // Songs found on the device.
    public static ArrayList<Song> localSongs = new ArrayList<>();
    // Lyrics lines of the playing song.
    public static List<Lrc> lyrics = new ArrayList<>();

    // Login state.
    public static boolean loggedIn = false;
    public static UserProfile userProfile;
    public static boolean isProfileUpdated = false;

    // Package name the server's config answer names; must be this app's.
    public static String expectedPackage = "";
    // App details from the same config answer; the About screen shows them.
    public static String appName = "", appVersion = "", appAuthor = "", appContact = "", appEmail = "", appWebsite = "", appDescription = "", appLogo = "";

    // Options.
    public static boolean isQueueEnabled = true;
    public static boolean isDownloadEnabled = true;
    /**
     * Kept as text because AppSettings.loadRecentSongs binds it as a parameter and casts it to the
     * row limit.
     */
    public static String recentLimit = "10";
    public static String selectedLanguage = "";
    public static String searchQuery = "";

    // Sleep timer.
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static int sleepTimerDuration = 0;
    public static boolean sleepTimerFinished = false;

    // Interstitial ads.
    public static Handler adHandler = new Handler(Looper.getMainLooper());
    public static int adIntervalSeconds = 60;
    /**
     * Set by AdTimerRunnable at the end of an interval, which also clears isAdTimerRunning.
     */
    public static boolean isAdReady = false;
    public static boolean isAdTimerRunning = false;

    // Start targets from push messages ("0" = none) and from web links.
    public static boolean isFromPush = false;
    public static boolean isFromNotification = false;
    public static String pushCategoryId = "0";
    public static String pushCategoryName = "";
    public static String pushArtistId = "0";
    public static String pushArtistName = "";
    public static String pushAlbumId = "0";
    public static String pushAlbumName = "";
    public static boolean isSongLink = false;
    public static boolean isArtistLink = false;
    public static String linkSongId = "";
    public static String linkArtistName = "";
    /**
     * Starts as "0", the same none-marker the push ids use.
     */
    public static String pendingSongId = "0";
}
