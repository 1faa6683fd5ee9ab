/*
 * Verifies an email using the "id" query parameter of a URI. The background step posts a
 * "user_verification" request and copies the first entry of the ONLINE_MP3 array into fields of
 * the splash activity. onPostExecute then reads those fields on the main thread, logs in on
 * success and shows the outcome in a toast.
 */
package com.apps.acahub;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

import org.json.JSONObject;

class VerifyEmailTask extends AsyncTask<String, String, String> {
    final SplashActivity activity;
    final Uri uri;

    VerifyEmailTask(SplashActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Only the id from the URI is filled in; every other request slot is empty and no file
            // is attached.
            String payload = RequestSender.send(AppState.SERVER_URL, this.activity.api.buildRequest("user_verification", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", this.uri.getQueryParameter("id"), "", null));
            JSONObject jsonObject = (new JSONObject(payload)).getJSONArray("ONLINE_MP3").getJSONObject(0);
            // The "success" flag and "msg" text land in verifySuccess and verifyMessage, which
            // onPostExecute reads.
            this.activity.verifySuccess = jsonObject.getString("success");
            this.activity.verifyMessage = jsonObject.getString("msg");
            // LoginSuccessCallback reads username and password from the activity, so these two
            // copies feed a later login.
            this.activity.username = jsonObject.getString("email");
            this.activity.password = jsonObject.getString("password");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        String message;
        if (this.activity.verifySuccess.equals("1")) {
            this.activity.loginWithCredentials();
            // A success message containing "Already" is shown as already verified; any other
            // success is shown as newly verified.
            if (this.activity.verifyMessage.contains("Already")) {
                message = "Email Already Verified";
            } else {
                message = "Email Succesfully Verified";
            }
        } else {
            message = "Email Verification Failed";
        }
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
