/*
 * Background fetch of one album page. onPreExecute calls listener.onStart on the UI thread.
 * doInBackground posts the request body to AppState.SERVER_URL and parses the ONLINE_MP3 array
 * into albums. onPostExecute passes the status and the list to listener.onEnd. As an AsyncTask,
 * each instance can be executed only once.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.AlbumsCallback;
import app.model.EqualizerChangeEvent;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the album list. Each entry in the ONLINE_MP3 array becomes one album built
 * from id, name, image and thumbnail; an "artist_name" key, when given, sets its artist.
 */
public class AlbumListTask extends AsyncTask<String, String, String> {
    private AlbumsCallback listener;
    private RequestBody request;
    /**
     * Filled on the background thread and read only in onPostExecute, after the work has finished.
     */
    private ArrayList<EqualizerChangeEvent> albums;

    public AlbumListTask(AlbumsCallback listener, RequestBody request) {
        albums = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            // A missing key, or a value that is not an array, throws and gives "0".
            JSONArray jsonRoot = mainJson.getJSONArray("ONLINE_MP3");

            // An empty array gives "1" with no albums, which ends paging.
            for (int i = 0; i < jsonRoot.length(); i++) {
                JSONObject obj = jsonRoot.getJSONObject(i);

                // Every one of these keys is required; a missing one aborts the rest of the loop
                // with "0".
                String id = obj.getString("aid"),
                        name = obj.getString("album_name"),
                        image = obj.getString("album_image").replace(" ", "%20"),
                        imageThumb = obj.getString("album_image_thumb").replace(" ", "%20");

                EqualizerChangeEvent album = new EqualizerChangeEvent(id, name, image, imageThumb);
                // Without the key, the artist is never set on that album.
                if (obj.has("artist_name"))
                    album.setArtist(obj.getString("artist_name"));
                albums.add(album);
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            // Albums parsed before the failure stay in the list, and it is still handed over with
            // "0".
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The callback runs on the UI thread with "1" or "0".
        listener.onEnd(result, albums);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
