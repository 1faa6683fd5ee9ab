/*
 * Background fetch of categories. onPreExecute calls listener.onStart. doInBackground posts the
 * request to AppState.SERVER_URL and turns each ONLINE_MP3 entry into a Category. onPostExecute
 * passes "1" or "0" and the list to listener.onResult.
 */
package app.task;

import android.os.AsyncTask;

import app.core.interfaces.CategoryListCallback;
import app.model.Category;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches categories (cat_list pages, or the categories of one artist with cat_by_artist). Each
 * entry in the ONLINE_MP3 array becomes one Category built from id, name and image.
 */
public class CategoryListTask extends AsyncTask<String, String, String> {
    private CategoryListCallback listener;
    private RequestBody request;
    /**
     * Filled on the background thread and read only in onPostExecute.
     */
    private ArrayList<Category> categories;

    public CategoryListTask(CategoryListCallback listener, RequestBody request) {
        categories = new ArrayList<>();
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

            // An empty array gives "1" with no categories.
            for (int i = 0; i < jsonRoot.length(); i++) {
                JSONObject obj = jsonRoot.getJSONObject(i);

                // Every one of these keys is required; one missing key aborts the rest with "0".
                String id = obj.getString("cid"),
                        name = obj.getString("category_name"),
                        image = obj.getString("category_image").replace(" ", "%20");

                categories.add(new Category(id, name, image));
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            // Categories parsed before the failure remain in the list and are passed with "0".
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground, once per task.
        listener.onResult(result, categories);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
