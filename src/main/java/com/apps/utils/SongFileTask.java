/*
 * AsyncTask that, on a background thread, records a song as downloaded using the path of a file in
 * the app-name folder on external storage, then caches its cover. It returns the cached image path
 * or "0".
 */
package com.apps.utils;

import android.os.AsyncTask;
import android.os.Environment;

import app.model.Song;

import com.apps.acahub.R;

import java.io.File;

/**
 * For a song whose file is already in the app folder: records it among the downloads with the
 * file's path and keeps a copy of its cover, as a finished download would.
 */
class SongFileTask extends AsyncTask<String, String, String> {
    final MusicUtils utils;
    final Song song;
    final String fileName;

    SongFileTask(MusicUtils utils, Song song, String fileName) {
        this.utils = utils;
        this.song = song;
        this.fileName = fileName;
    }

    @Override
    protected String doInBackground(String... params) {
        // The folder is the app's name under external storage root, so the recorded path only
        // matches if the file was saved there under fileName.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + utils.context.getString(R.string.app_name), fileName);
        // The download is recorded before the cover is fetched, so it stays recorded even if the
        // image step fails and "0" is returned.
        new AppSettings(utils.context).addDownload(song, file.getAbsolutePath());
        try {
            // The cover file is named after the song id, the same as in SongCacheTask, so both
            // tasks write the same cache entry.
            return utils.saveImageToCache(song.getImage(), song.getId() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
}
