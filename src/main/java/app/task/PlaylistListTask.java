/*
 * Fetches playlists in the background and hands them to a PlaylistListCallback. onPreExecute calls
 * onStart on the UI thread. doInBackground posts the request body to AppState.SERVER_URL and turns
 * each element of the "ONLINE_MP3" array into a Playlist2. onPostExecute then passes the status
 * and list to onEnd, with "1" meaning the whole response parsed and "0" meaning any exception.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.PlaylistListCallback;
import app.model.Playlist2;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistListTask extends AsyncTask<String, String, String> {
    private PlaylistListCallback listener;
    private RequestBody request;
    /**
     * Filled element by element during parsing and handed to the callback as is.
     */
    private ArrayList<Playlist2> playlists;

    public PlaylistListTask(PlaylistListCallback listener, RequestBody request) {
        playlists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonRoot = mainJson.getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonRoot.length(); i++) {
                JSONObject obj = jsonRoot.getJSONObject(i);

                String id = obj.getString("pid"),
                        name = obj.getString("playlist_name"),
                        image = obj.getString("playlist_image"),
                        imageThumb = obj.getString("playlist_image_thumb");

                Playlist2 playlist = new Playlist2(id, name, image, imageThumb);
                playlists.add(playlist);
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, playlists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
