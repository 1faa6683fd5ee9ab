/*
 * Keeps the app's local data in one SQLite database with four tables: recent plays, playlists,
 * playlist songs and downloads. The three song tables share the same fifteen text columns, written
 * by songValues and read back by readSong. Unique keys plus conflict rules decide what a repeated
 * song does. Every instance sends its queries through the one shared helper in openHelper, and
 * each reader closes its cursor before returning.
 */
package com.apps.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.Song;
import app.music.item.Playlist;

/**
 * The app's local database: recently played songs, the user's playlists (online ones hold server
 * songs, offline ones hold device songs) with their songs, and downloaded songs.
 */
public class AppSettings extends SQLiteOpenHelper {
    private static final String DB_NAME = "acahub.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_RECENT = "recent";
    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_PLAYLIST_SONG = "playlist_song";
    private static final String TABLE_DOWNLOAD = "download";

    // Song columns, in the order of the Song constructor.
    private static final String[] SONG_COLUMNS = {"song_id", "cat_id", "cat_name", "artist", "url", "image_big",
            "image_small", "title", "duration", "description", "total_rate", "avg_rate", "views", "downloads", "trending"};

    // Each playlist card shows this many covers.
    private static final int COVER_COUNT = 4;

    // All instances of one app share the first one's connection, so none is left open unused.
    private static AppSettings openHelper;
    /**
     * Used to tell whether the shared helper belongs to this application context.
     */
    private final Context appContext;

    public AppSettings(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        this.appContext = context.getApplicationContext();
        // The class lock stops two threads from racing to install themselves. A new instance
        // becomes the shared one only when none exists or the current one belongs to another
        // application context.
        synchronized (AppSettings.class) {
            if (openHelper == null || openHelper.appContext != appContext) {
                openHelper = this;
            }
        }
    }

    private SQLiteDatabase db() {
        // Queries always go through the shared helper, not this instance, so all instances work on
        // that helper's database.
        return openHelper.getWritableDatabase();
    }

    private static String songColumnsSql() {
        StringBuilder sql = new StringBuilder();
        // Builds the column list with a leading comma, e.g. ", song_id TEXT, cat_id TEXT, ..." for
        // all fifteen columns, so it can follow the fixed columns directly.
        for (String column : SONG_COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        return sql.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(song_id, online) lets a song id appear once per kind; a repeat play replaces its
        // row.
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (rid INTEGER PRIMARY KEY AUTOINCREMENT, online INTEGER, played_at INTEGER"
                + songColumnsSql() + ", UNIQUE(song_id, online))");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (pid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, online INTEGER)");
        // UNIQUE(pid, song_id) keeps a song once per playlist.
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_SONG + " (psid INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, added_at INTEGER"
                + songColumnsSql() + ", UNIQUE(pid, song_id))");
        // Downloads are unique by song_id alone.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (did INTEGER PRIMARY KEY AUTOINCREMENT, added_at INTEGER"
                + songColumnsSql() + ", UNIQUE(song_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped and rebuilt, so a version change erases recents, playlists and
        // downloads.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST_SONG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }

    /** Creates the database on first run. */
    public void init() {
        // Opening the database runs onCreate when the file doesn't exist yet.
        db();
    }

    private static ContentValues songValues(Song song) {
        // This array must keep the order of SONG_COLUMNS, since the loop pairs the two by index.
        String[] values = {song.getId(), song.getCatId(), song.getCategoryName(), song.getArtist(), song.getUrl(),
                song.getImage(), song.getImageSmall(), song.getTitle(), song.getDuration(), song.getDescription(),
                song.getTotalRate(), song.getAverageRating(), song.getViews(), song.getDownloads(), song.getTrending()};
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < SONG_COLUMNS.length; i++) {
            contentValues.put(SONG_COLUMNS[i], values[i]);
        }
        return contentValues;
    }

    private static Song readSong(Cursor cursor) {
        String[] v = new String[SONG_COLUMNS.length];
        for (int i = 0; i < SONG_COLUMNS.length; i++) {
            // getColumnIndexOrThrow throws if a query leaves out a song column; all three song
            // tables have every one.
            String value = cursor.getString(cursor.getColumnIndexOrThrow(SONG_COLUMNS[i]));
            v[i] = value == null ? "" : value;
        }
        return new Song(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14]);
    }

    private static ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                songs.add(readSong(cursor));
            }
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close();
        }
        return songs;
    }

    private static String flag(Boolean online) {
        // Null counts as offline: flag(null) gives "0".
        return Boolean.TRUE.equals(online) ? "1" : "0";
    }

    // Recent songs

    /** Records the song as just played, in the list of the kind now playing (AppState.isOnline). */
    public void addRecentSong(Song song) {
        ContentValues values = songValues(song);
        // The kind comes from AppState.isOnline, not from the song.
        values.put("online", AppState.isOnline ? 1 : 0);
        values.put("played_at", System.currentTimeMillis());
        // REPLACE deletes the old row of the same song and kind and inserts a new one with a new
        // rid and played_at, so a replay moves the song to the top.
        db().insertWithOnConflict(TABLE_RECENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Recently played songs of one kind, newest first, at most limit of them. */
    public ArrayList<Song> loadRecentSongs(boolean online, String limit) {
        Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE_RECENT
                + " WHERE online = ? ORDER BY played_at DESC, rid DESC LIMIT CAST(? AS INTEGER)", new String[]{flag(online), limit});
        return readSongs(cursor);
    }

    // Playlists

    /**
     * Playlists of one kind, newest first. Each gets four covers from its newest songs: image
     * addresses for online playlists, album ids for offline ones; missing covers are null (online)
     * or "0" (offline).
     */
    public ArrayList<Playlist> getPlaylists(Boolean online) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery("SELECT pid, name FROM " + TABLE_PLAYLIST + " WHERE online = ? ORDER BY pid DESC",
                new String[]{flag(online)});
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                ArrayList<String> covers = new ArrayList<>();
                // Each playlist runs its own query for its four newest songs.
                Cursor coverCursor = db.rawQuery("SELECT image_small, image_big FROM " + TABLE_PLAYLIST_SONG
                        + " WHERE pid = ? ORDER BY added_at DESC, psid DESC LIMIT " + COVER_COUNT, new String[]{id});
                try {
                    while (coverCursor.moveToNext()) {
                        // Online covers take image_small. Offline covers take image_big only when
                        // it is all digits: e.g. "42" stays "42", while null or any other value
                        // becomes "0".
                        covers.add(Boolean.TRUE.equals(online) ? coverCursor.getString(0) : String.valueOf(coverCursor.getString(1)).matches("\\d+") ? coverCursor.getString(1) : "0");
                    }
                } finally {
                    coverCursor.close();
                }
                // A playlist with fewer songs is padded, e.g. one song gives one cover and three
                // placeholders.
                while (covers.size() < COVER_COUNT) {
                    covers.add(Boolean.TRUE.equals(online) ? null : "0");
                }
                playlists.add(new Playlist(id, cursor.getString(1), covers));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /** Makes an empty playlist and returns its id. */
    public String addPlaylist(String name, Boolean online) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("online", Boolean.TRUE.equals(online) ? 1 : 0);
        // insert returns the new row id, which comes back as "-1" when the insert fails.
        return String.valueOf(db().insert(TABLE_PLAYLIST, null, values));
    }

    /** Deletes the playlist of that kind and its songs. */
    public void deletePlaylist(String id, Boolean online) {
        SQLiteDatabase db = db();
        // Songs are deleted only when a playlist of that kind was deleted, so an id of the other
        // kind leaves both tables untouched.
        int deleted = db.delete(TABLE_PLAYLIST, "pid = ? AND online = ?", new String[]{id, flag(online)});
        if (deleted > 0) {
            db.delete(TABLE_PLAYLIST_SONG, "pid = ?", new String[]{id});
        }
    }

    /** Adds the song to the playlist; false when it is there already. */
    public boolean addSongToPlaylist(String playlistId, Song song) {
        ContentValues values = songValues(song);
        values.put("pid", playlistId);
        values.put("added_at", System.currentTimeMillis());
        // IGNORE keeps the first row with its original added_at, and insertWithOnConflict then
        // returns -1.
        return db().insertWithOnConflict(TABLE_PLAYLIST_SONG, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** Songs of the playlist in the order they were added. */
    public ArrayList<Song> getPlaylistSongs(String playlistId) {
        // Songs saved within the same millisecond, as in one saveQueue run, keep their insertion
        // order through psid.
        Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE_PLAYLIST_SONG + " WHERE pid = ? ORDER BY added_at, psid",
                new String[]{playlistId});
        return readSongs(cursor);
    }

    /** Removes the song from every playlist of that kind. */
    public void removeSongFromPlaylist(String songId, boolean online) {
        // The subquery limits deletion to playlists of the given kind, so the same song id in
        // playlists of the other kind stays.
        db().delete(TABLE_PLAYLIST_SONG, "song_id = ? AND pid IN (SELECT pid FROM " + TABLE_PLAYLIST + " WHERE online = ?)",
                new String[]{songId, flag(online)});
    }

    /** Adds every song of the play queue to the playlist of that kind. */
    public void saveQueue(String playlistId, Boolean online) {
        // An id that doesn't exist, or belongs to the other kind, saves nothing.
        if (!playlistExists(playlistId, online)) {
            return;
        }
        // The loop walks a copy of the queue, so changes to AppState.queue meanwhile don't disturb
        // it; songs already in the playlist are skipped by addSongToPlaylist.
        for (Song song : new ArrayList<>(AppState.queue)) {
            addSongToPlaylist(playlistId, song);
        }
    }

    private boolean playlistExists(String playlistId, Boolean online) {
        Cursor cursor = db().rawQuery("SELECT 1 FROM " + TABLE_PLAYLIST + " WHERE pid = ? AND online = ?",
                new String[]{playlistId, flag(online)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // Downloads

    /** Records a downloaded song; filePath, when given, replaces its address. */
    public void addDownload(Song song, String filePath) {
        ContentValues values = songValues(song);
        // A null or empty path keeps the song's own url.
        if (filePath != null && !filePath.isEmpty()) {
            values.put("url", filePath);
        }
        values.put("added_at", System.currentTimeMillis());
        // REPLACE rewrites an earlier download of the same song with the new data and time, moving
        // it to the top.
        db().insertWithOnConflict(TABLE_DOWNLOAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Moves an already downloaded song to the top of the downloads. */
    public void updateDownloadedSong(String id) {
        ContentValues values = new ContentValues();
        values.put("added_at", System.currentTimeMillis());
        // An id with no download row updates nothing.
        db().update(TABLE_DOWNLOAD, values, "song_id = ?", new String[]{id});
    }

    public void removeDownload(String id) {
        db().delete(TABLE_DOWNLOAD, "song_id = ?", new String[]{id});
    }

    /** Downloaded songs, newest first. */
    public ArrayList<Song> getDownloads() {
        Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE_DOWNLOAD + " ORDER BY added_at DESC, did DESC", null);
        return readSongs(cursor);
    }
}
