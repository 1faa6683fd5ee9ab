/*
 * Fetches a song list in the background and passes it to a SongListCallback. onStart runs first.
 * doInBackground then posts the request to AppState.SERVER_URL, finds the song array and turns
 * each element into a Song, replacing spaces in thumbnail URLs with "%20". onEnd finally receives
 * "1" with the list, or "0" after any exception, together with any songs parsed before the
 * exception.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.SongListCallback;
import app.model.Song;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListTask extends AsyncTask<String, String, String> {
    private SongListCallback listener;
    private RequestBody request;
    private ArrayList<Song> songs;

    public SongListTask(SongListCallback listener, RequestBody request) {
        this.songs = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonRoot = mainJson.getJSONArray("ONLINE_MP3");

            // Two response shapes are accepted: the song array itself, or a first element wrapping
            // it under "songs_list". Both [a,b] and [{"songs_list":[a,b]}] give two songs. Only
            // the first element is checked for the wrapper, and an empty array gives an empty list
            // with status "1".
            if (jsonRoot.length() > 0 && jsonRoot.getJSONObject(0).has("songs_list"))
                jsonRoot = jsonRoot.getJSONObject(0).getJSONArray("songs_list");

            for (int i = 0; i < jsonRoot.length(); i++) {
                JSONObject obj = jsonRoot.getJSONObject(i);

                // Every key is required, and one missing key on any song aborts the loop with
                // status "0".
                String songId = obj.getString("id"),
                        songCatId = obj.getString("cat_id"),
                        songCatName = obj.getString("category_name"),
                        songArtist = obj.getString("mp3_artist"),
                        songTitle = obj.getString("mp3_title"),
                        songUrl = obj.getString("mp3_url"),
                        songDesc = obj.getString("mp3_description"),
                        songDuration = obj.getString("mp3_duration"),
                        songThumbB = obj.getString("mp3_thumbnail_b").replace(" ", "%20"),
                        songThumbS = obj.getString("mp3_thumbnail_s").replace(" ", "%20"),
                        songRateTotal = obj.getString("total_rate"),
                        songRateAvg = obj.getString("rate_avg"),
                        songViews = obj.getString("total_views"),
                        songDwn = obj.getString("total_download"),
                        songTrending = obj.getString("trending_position");

                // The arguments follow the Song constructor's order, not the order in which the
                // fields are read.
                Song song = new Song(songId, songCatId, songCatName, songArtist, songUrl, songThumbB, songThumbS, songTitle, songDuration, songDesc, songRateTotal, songRateAvg, songViews, songDwn, songTrending);
                songs.add(song);
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, songs);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
