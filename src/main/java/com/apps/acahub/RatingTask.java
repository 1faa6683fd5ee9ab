/*
 * Runs the request on a background thread. onPreExecute and onPostExecute call the RatingCallback
 * on the main thread, before and after it.
 */
package com.apps.acahub;

import android.os.AsyncTask;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import org.json.JSONArray;
import org.json.JSONObject;

import core.app.interfaces.RatingCallback;
import okhttp3.RequestBody;

/**
 * Sends a rating request and hands the first ONLINE_MP3 entry on: status "true" once parsed, its
 * "msg", and the number under ratingKey ("rate_avg" for a new vote, "user_rate" for the user's own
 * earlier vote). A missing number counts as 0.
 */
class RatingTask extends AsyncTask<String, String, String> {
    private final RatingCallback listener;
    private final RequestBody request;
    private final String ratingKey;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask orders. If parsing
     * fails, the defaults (empty message, rating 0) are what is reported.
     */
    private String message = "";
    private int rating = 0;

    RatingTask(RatingCallback listener, RequestBody request, String ratingKey) {
        this.listener = listener;
        this.request = request;
        this.ratingKey = ratingKey;
    }

    @Override
    protected void onPreExecute() {
        listener.onRequestStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String response = RequestSender.send(AppState.SERVER_URL, request);
            // Any failure lands in the catch and yields "false": network, a non-JSON body, a
            // missing ONLINE_MP3 array or an empty array.
            JSONArray jsonRoot = new JSONObject(response).getJSONArray("ONLINE_MP3");
            JSONObject obj = jsonRoot.getJSONObject(0);
            message = obj.optString("msg", "");
            // "3.5" counts as 3, like the star bar's submitted value.
            String value = obj.optString(ratingKey, "0");
            // An empty value counts as 0 too. A non-number such as "n/a" throws and makes the
            // whole result "false", even though msg was already read.
            rating = value.isEmpty() ? 0 : (int) Double.parseDouble(value);
            return "true";
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onRatingResult(result, message, rating);
        super.onPostExecute(result);
    }
}
