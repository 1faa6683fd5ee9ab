/*
 * Background fetch of artists. onPreExecute calls listener.onStart. doInBackground posts the
 * request, finds the artist array in either of two answer shapes, and builds one Artist per entry.
 * onPostExecute passes the status and the list to listener.onResult.
 */
package app.task;

import android.os.AsyncTask;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.interfaces.ArtistListCallback;
import app.model.Artist;
import okhttp3.RequestBody;

/**
 * Loads a list of artists. ONLINE_MP3 is either an array of artists (artist_list, song_artist_list) or a
 * search answer object whose "search_artist" array holds them (song_search).
 */
public class ArtistListTask extends AsyncTask<String, String, String> {
    private final ArtistListCallback listener;
    private final RequestBody request;
    /**
     * Filled in the background and handed over whole in onPostExecute.
     */
    private final ArrayList<Artist> artists = new ArrayList<>();

    public ArtistListTask(ArtistListCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            // optJSONObject returns null when ONLINE_MP3 is an array or missing, so the array form
            // falls through to getJSONArray.
            JSONObject searchRoot = mainJson.optJSONObject("ONLINE_MP3");
            // A missing search_artist key, or a missing or non-array ONLINE_MP3, throws and gives
            // "0".
            JSONArray jsonArray = searchRoot != null ? searchRoot.getJSONArray("search_artist") : mainJson.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // All six fields are read as strings and each is required; one missing key stops
                // the loop with "0".
                artists.add(new Artist(obj.getString("id"), obj.getString("artist_name"), obj.getString("artist_image"), obj.getString("artist_image_thumb"), obj.getString("total_views"), obj.getString("total_songs")));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            // Artists added before the failure are still passed on with "0".
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground.
        listener.onResult(result, artists);
        super.onPostExecute(result);
    }
}
