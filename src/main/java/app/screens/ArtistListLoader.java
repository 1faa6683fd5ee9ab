package app.screens;

import android.os.AsyncTask;

import app.core.interfaces.ArtistListCallback;
import app.model.Artist;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one artist_list page. Each entry in the ONLINE_MP3 array becomes one Artist, read with
 * the same keys as the artists of a search answer.
 */
class ArtistListLoader extends AsyncTask<String, String, String> {
    private final ArtistListCallback listener;
    private final RequestBody request;
    private final ArrayList<Artist> artists;

    ArtistListLoader(ArtistListCallback listener, RequestBody request) {
        artists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONArray jsonRoot = new JSONObject(response).getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonRoot.length(); i++) {
                JSONObject obj = jsonRoot.getJSONObject(i);
                artists.add(new Artist(obj.getString("id"), obj.getString("artist_name"), obj.getString("artist_image"),
                        obj.getString("artist_image_thumb"), obj.getString("total_views"), obj.getString("total_songs")));
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, artists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
