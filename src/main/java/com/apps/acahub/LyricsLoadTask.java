/*
 * Downloads and parses the current queue song's .lrc file in the background, then calls
 * updateLyrics on the UI thread. The URL is lyricsUrl + id + ".lrc", so id 42 gives lyricsUrl +
 * "42.lrc".
 */
package com.apps.acahub;

import android.os.AsyncTask;

import com.apps.utils.AppState;
import com.lauzy.freedom.library.LrcHelper;

import java.net.URL;
import java.util.ArrayList;

class LyricsLoadTask extends AsyncTask<String, String, String> {

    final BaseActivity activity;

    LyricsLoadTask(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            AppState.lyrics = LrcHelper.parseInputStream(new URL(AppState.lyricsUrl + AppState.queue.get(AppState.playPosition).getId() + ".lrc").openStream());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves an empty lyrics list, so updateLyrics still runs and gets no
            // lines.
            AppState.lyrics = new ArrayList<>();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {

        activity.updateLyrics();

        super.onPostExecute(result);
    }
}
