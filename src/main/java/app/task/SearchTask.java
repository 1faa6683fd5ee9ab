/*
 * Runs a search request in the background and splits the response into albums, artists and songs
 * for a SearchCallback. Here "ONLINE_MP3" must be an object holding three arrays, parsed in the
 * order search_album, search_artist, search_songs. Each element becomes an EqualizerChangeEvent,
 * an Artist or a Song, and is added to the matching list. onStart runs before the request; onEnd
 * then receives the status and all three lists, with "1" meaning every section parsed and "0"
 * meaning any exception.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.SearchCallback;
import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, String, String> {
    private SearchCallback listener;
    private RequestBody request;
    private ArrayList<Song> songs;
    /**
     * Holds album entries; the callback receives this list last, after songs and artists.
     */
    private ArrayList<EqualizerChangeEvent> albums;
    private ArrayList<Artist> artists;

    public SearchTask(SearchCallback listener, RequestBody request) {
        songs = new ArrayList<>();
        albums = new ArrayList<>();
        artists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            // Unlike the list tasks, this task reads "ONLINE_MP3" as an object, so an array
            // response throws and yields status "0".
            JSONObject jsonRoot = mainJson.getJSONObject("ONLINE_MP3");

            // A missing section or key stops parsing at that point. The lists filled so far are
            // still passed on; for example, a bad artist entry leaves the albums complete and the
            // songs empty.
            JSONArray jsonArrayAlbum = jsonRoot.getJSONArray("search_album");
            for (int i = 0; i < jsonArrayAlbum.length(); i++) {
                JSONObject obj = jsonArrayAlbum.getJSONObject(i);

                String id = obj.getString("aid"),
                        name = obj.getString("album_name"),
                        image = obj.getString("album_image"),
                        imageThumb = obj.getString("album_image_thumb");

                EqualizerChangeEvent album = new EqualizerChangeEvent(id, name, image, imageThumb);
                albums.add(album);
            }

            JSONArray jsonArrayArtist = jsonRoot.getJSONArray("search_artist");
            for (int i = 0; i < jsonArrayArtist.length(); i++) {
                JSONObject obj = jsonArrayArtist.getJSONObject(i);

                // Artists are keyed by "id", while albums use "aid".
                String id = obj.getString("id"),
                        name = obj.getString("artist_name"),
                        image = obj.getString("artist_image"),
                        imageThumb = obj.getString("artist_image_thumb"),
                        artistTotalViews = obj.getString("total_views"),
                        artistTotalSongs = obj.getString("total_songs");

                Artist artist = new Artist(id, name, image, imageThumb, artistTotalViews, artistTotalSongs);

                artists.add(artist);
            }

            JSONArray jsonArraySongs = jsonRoot.getJSONArray("search_songs");
            for (int i = 0; i < jsonArraySongs.length(); i++) {
                JSONObject obj = jsonArraySongs.getJSONObject(i);

                // Only spaces in the two thumbnail URLs are encoded, so "my pic.jpg" becomes
                // "my%20pic.jpg"; other characters and the other fields pass through unchanged.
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

                // The constructor order differs from the read order, since the URL and thumbnails
                // come before the title; new fields must follow the Song constructor's order.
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
        // The callback order is songs, artists, albums, which is the reverse of the parse order.
        listener.onEnd(result, songs, artists, albums);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
