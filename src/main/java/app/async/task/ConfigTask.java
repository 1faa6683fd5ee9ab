/*
 * Runs the configuration request off the main thread and stores its fields in AppState's static
 * fields for the rest of the app. onPreExecute calls onStart on the main thread. doInBackground
 * sends the request and reads the first ONLINE_MP3 entry. onPostExecute hands "1" or "0", plus the
 * message, to onAuthResult. Any exception, such as a network error or a missing key, also gives
 * "0", with an empty message.
 */
package app.async.task;

import android.content.Context;
import android.os.AsyncTask;

import app.core.listener.AuthListener;

import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.apps.utils.RequestSender;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the app configuration ("app_details"): the package name the server is licensed for,
 * which AuthCallback compares with this app's, and the app details the About screen shows.
 * A server refusal ("success" "0" with a "msg") is handed on as the message.
 */
public class ConfigTask extends AsyncTask<String, String, String> {
    private final Context context;
    private AuthListener listener;
    /**
     * Stays "" unless the server refuses with a msg.
     */
    private String message = "";

    public ConfigTask(Context context, AuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, new MusicUtils(context).buildRequest("app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
            JSONObject obj = jsonArray.getJSONObject(0);

            if (obj.has("success") && obj.getString("success").equals("0")) {
                message = obj.getString("msg");
                return "0";
            }

            // The fields are written one at a time, so if a key is missing partway through, the
            // earlier fields are already updated and the result is still "0".
            AppState.expectedPackage = obj.getString("package_name");
            AppState.appName = obj.getString("app_name");
            // Spaces are percent-encoded so the logo can be loaded as an address; for example "my
            // logo.png" becomes "my%20logo.png".
            AppState.appLogo = obj.getString("app_logo").replace(" ", "%20");
            AppState.appVersion = obj.getString("app_version");
            AppState.appAuthor = obj.getString("app_author");
            AppState.appContact = obj.getString("app_contact");
            AppState.appEmail = obj.getString("app_email");
            AppState.appWebsite = obj.getString("app_website");
            AppState.appDescription = obj.getString("app_description");

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, so the listener can update views.
        listener.onAuthResult(result, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
