/*
 * AsyncTask that saves a song's cover image into the app cache on a background thread, named after
 * the song id, and returns the saved path or "0".
 */
package com.apps.utils;

import android.os.AsyncTask;

import app.model.Song;

/**
 * Started with a song's download: keeps a copy of its cover in the app's image cache (named after
 * the song id), so the downloaded song has a cover without the network.
 */
class SongCacheTask extends AsyncTask<String, String, String> {
    final MusicUtils utils;
    final Song song;

    SongCacheTask(MusicUtils utils, Song song) {
        this.utils = utils;
        this.song = song;
    }

    @Override
    protected String doInBackground(String... params) {
        // The saved path, or "0" when the cover could not be fetched or read as an image.
        try {
            // Naming the file after the song id means a song downloaded again overwrites its
            // earlier cover instead of adding a second one.
            return utils.saveImageToCache(song.getImage(), song.getId() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
}
