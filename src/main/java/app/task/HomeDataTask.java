/*
 * Fetches the home screen feed in the background and parses it into banners, latest songs,
 * artists, trending songs and playlists, which a HomeDataListener receives on the main thread.
 * onPreExecute calls onStart, doInBackground sends the request and fills the five instance lists,
 * and onPostExecute delivers them with a "1" or "0" status. The lists are created once in the
 * constructor and filled in place, so one instance is meant for a single run. Song arrays in every
 * section go through the shared addSongs helper.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.HomeDataListener;
import app.model.Artist;
import app.model.Banner;
import app.model.Playlist2;
import app.model.Song;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the home request. ONLINE_MP3 is an object holding five arrays: home_banner (each banner with
 * its own songs_list), latest_songs, artist_list, trending_songs and playlist. All five lists are
 * passed together to the callback.
 */
public class HomeDataTask extends AsyncTask<String, String, String> {
    private HomeDataListener listener;
    private RequestBody request;
    /**
     * Filled by doInBackground on the worker thread and read by onPostExecute after it; on failure
     * they keep whatever entries were parsed before the exception.
     */
    private ArrayList<Banner> banners;
    private ArrayList<Song> latestSongs;
    private ArrayList<Artist> artists;
    private ArrayList<Song> trendingSongs;
    private ArrayList<Playlist2> playlists;

    public HomeDataTask(HomeDataListener listener, RequestBody request) {
        banners = new ArrayList<>();
        latestSongs = new ArrayList<>();
        artists = new ArrayList<>();
        trendingSongs = new ArrayList<>();
        playlists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Blocking network call, which is why it sits in doInBackground off the main thread;
            // anything it throws is caught below and turns into "0".
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            // A missing array throws and ends parsing with "0".
            JSONObject jsonRoot = mainJson.getJSONObject("ONLINE_MP3");

            JSONArray jsonArrayBanner = jsonRoot.getJSONArray("home_banner");
            for (int i = 0; i < jsonArrayBanner.length(); i++) {
                JSONObject obj = jsonArrayBanner.getJSONObject(i);

                // Spaces in image URLs are encoded as %20, e.g. "a b.jpg" becomes "a%20b.jpg"; no
                // other character is changed.
                String id = obj.getString("bid"),
                        name = obj.getString("banner_title"),
                        image = obj.getString("banner_image").replace(" ", "%20"),
                        link = obj.getString("banner_url");

                // Each banner gets its own song list, parsed with the same keys as the other song
                // sections.
                ArrayList<Song> bannerSongs = new ArrayList<>();
                addSongs(obj.getJSONArray("songs_list"), bannerSongs);

                banners.add(new Banner(id, name, image, link, bannerSongs));
            }

            addSongs(jsonRoot.getJSONArray("latest_songs"), latestSongs);

            JSONArray jsonArrayArtist = jsonRoot.getJSONArray("artist_list");
            for (int i = 0; i < jsonArrayArtist.length(); i++) {
                JSONObject obj = jsonArrayArtist.getJSONObject(i);

                // Counts stay the strings the server sent; nothing is parsed as a number here.
                String id = obj.getString("id"),
                        name = obj.getString("artist_name"),
                        image = obj.getString("artist_image").replace(" ", "%20"),
                        imageThumb = obj.getString("artist_image_thumb").replace(" ", "%20"),
                        artistTotalViews = obj.getString("total_views"),
                        artistTotalSongs = obj.getString("total_songs");

                artists.add(new Artist(id, name, image, imageThumb, artistTotalViews, artistTotalSongs));
            }

            addSongs(jsonRoot.getJSONArray("trending_songs"), trendingSongs);

            JSONArray jsonArrayPlaylist = jsonRoot.getJSONArray("playlist");
            for (int i = 0; i < jsonArrayPlaylist.length(); i++) {
                JSONObject obj = jsonArrayPlaylist.getJSONObject(i);

                String id = obj.getString("pid"),
                        name = obj.getString("playlist_name"),
                        image = obj.getString("playlist_image").replace(" ", "%20"),
                        imageThumb = obj.getString("playlist_image_thumb").replace(" ", "%20");

                playlists.add(new Playlist2(id, name, image, imageThumb));
            }

            // Reached only when every section parsed; any missing key or wrong type jumps to the
            // catch with the lists partly filled.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    // Song objects carry the same keys as in SongListTask.
    private void addSongs(JSONArray jsonArray, ArrayList<Song> list) throws Exception {
        // Appends one Song per array element in array order and throws on the first element
        // missing any of the fifteen keys, leaving earlier elements already in the list; an empty
        // array adds nothing.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);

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

            // The constructor order differs from the read order: URL and thumbnails come before
            // the title, and duration before description.
            list.add(new Song(songId, songCatId, songCatName, songArtist, songUrl, songThumbB, songThumbS, songTitle, songDuration, songDesc, songRateTotal, songRateAvg, songViews, songDwn, songTrending));
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread; the listener gets the lists even when result is "0".
        listener.onEnd(result, banners, latestSongs, artists, trendingSongs, playlists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the request is sent.
        listener.onStart();
        super.onPreExecute();
    }
}
