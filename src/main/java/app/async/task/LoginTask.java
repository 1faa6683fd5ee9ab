/*
 * Sends a prepared login request body off the main thread and reports the parsed answer.
 * onPreExecute calls onStart. doInBackground stores success and msg, plus the user id and name
 * when success is "1". onPostExecute passes all of them to onLoginResult. The first value is "1"
 * whenever the answer parsed, even for a refused login, and "0" on any exception.
 */
package app.async.task;

import android.os.AsyncTask;

import app.core.listener.LoginListener;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the login request. The first ONLINE_MP3 entry gives success and msg, and on success the
 * user's id and name, which the callback turns into the user profile.
 */
public class LoginTask extends AsyncTask<String, String, String> {
    private LoginListener listener;
    private RequestBody request;
    /**
     * These defaults reach the listener for anything not filled in; for example, after a network
     * failure it gets "0" and empty strings.
     */
    private String success = "0", message = "", userId = "", userName = "";

    public LoginTask(LoginListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
            JSONObject objJson = jsonArray.getJSONObject(0);

            success = objJson.getString("success");
            message = objJson.getString("msg");
            // A failed login (wrong password, e-mail not verified) carries no user.
            if (success.equals("1")) {
                userId = objJson.getString("user_id");
                userName = objJson.getString("name");
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onLoginResult(result, success, message, userId, userName);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
