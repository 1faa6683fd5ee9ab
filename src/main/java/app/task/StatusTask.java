/*
 * Posts a request and reports the server's success flag and message to a RequestCallback. onStart
 * and onEnd wrap the background call on the UI thread. The first value passed to onEnd is "1" when
 * the response parsed and "0" on any exception.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.RequestCallback;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusTask extends AsyncTask<String, String, String> {
    private RequestCallback listener;
    /**
     * These keep "0" and "" when parsing fails or the "ONLINE_MP3" array has no elements.
     */
    private String success = "0", message = "";
    private RequestBody request;

    public StatusTask(RequestCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            JSONObject mainJson = new JSONObject(response);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");

            // Later elements overwrite earlier ones, so with several entries only the last one's
            // success and msg reach the callback.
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
