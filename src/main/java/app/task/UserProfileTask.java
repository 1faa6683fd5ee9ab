/*
 * Fetches the user profile in the background and, when the server reports success, stores it in
 * AppState.userProfile before the RequestCallback is called on the main thread. The parse status,
 * the server's success flag and its message reach onEnd as separate values.
 */
package app.task;

import android.os.AsyncTask;

import app.core.model.UserProfile;
import app.listener.RequestCallback;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the user's profile ("user_profile"); on success the first ONLINE_MP3 entry becomes
 * AppState.userProfile. The result is "1" when the response parsed and "0" on any exception.
 */
public class UserProfileTask extends AsyncTask<String, String, String> {
    private RequestCallback listener;
    private RequestBody request;
    /**
     * Kept from the response for onPostExecute; they stay "0" and "" when the request or parsing
     * fails.
     */
    private String success = "0", message = "";

    public UserProfileTask(RequestCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject objJson = new JSONObject(response).getJSONArray("ONLINE_MP3").getJSONObject(0);
            success = objJson.getString("success");
            // optString gives an empty string when msg is missing, so a missing message does not
            // fail the parse.
            message = objJson.optString("msg");
            if (success.equals("1")) {
                AppState.userProfile = new UserProfile(objJson.getString("user_id"), objJson.getString("name"),
                        objJson.getString("email"), objJson.getString("phone"));
            }
            // Returned even when success is "0": the result says the response parsed, success says
            // whether the server accepted it.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, success, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
