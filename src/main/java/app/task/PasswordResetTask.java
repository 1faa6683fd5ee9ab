package app.task;

import android.os.AsyncTask;

import app.listener.RequestCallback;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the forgot-password request. success is "1" when the server found the e-mail and sent a
 * new password; the result is "1" when the response parsed and "0" on any exception.
 */
public class PasswordResetTask extends AsyncTask<String, String, String> {
    private RequestCallback listener;
    private RequestBody request;
    private String success = "0", message = "";

    public PasswordResetTask(RequestCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");

            // The last entry's success and msg win; an empty array keeps "0" and "".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                success = objJson.getString("success");
                message = objJson.getString("msg");
            }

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
