/*
 * Sends one request and reports a status flag and message to a RequestCallback. onStart runs
 * before the request and onEnd after it, both on the UI thread. The result is "1" when the
 * response parsed and "0" on any exception, separate from the server's own "success" value.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.RequestCallback;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultStatusTask extends AsyncTask<String, String, String> {
    private RequestCallback listener;
    private RequestBody request;
    /**
     * The defaults "0" and "" reach the callback unchanged when the request fails or "ONLINE_MP3"
     * is empty.
     */
    private String success = "0", message = "";

    public ResultStatusTask(RequestCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");

            // Each element overwrites the previous values, so only the last one counts; for
            // [{success:"1"},{success:"0"}] the callback gets "0".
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
