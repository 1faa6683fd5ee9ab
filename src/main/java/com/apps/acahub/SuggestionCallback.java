/*
 * Finishes a suggestion upload, and the progress dialog shown at start is dismissed on every
 * result. When the request succeeds and the result is "1", the form goes back to empty fields and
 * the placeholder image, and the success dialog opens.
 */
package com.apps.acahub;

import android.widget.Toast;

import app.listener.RequestCallback;

class SuggestionCallback implements RequestCallback {
    final SuggestionActivity activity;

    SuggestionCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String requestStatus, String result, String msg) {
        this.activity.progressDialog.dismiss();
        Toast toast;
        if (requestStatus.equals("1")) {
            if (result.equals("1")) {
                this.activity.imagePath = "";
                this.activity.bitmap = null;
                this.activity.titleView.setText("");
                this.activity.descView.setText("");
                this.activity.imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.placeholder_song));
                this.activity.showSuccessDialog();
            }
            // The server's msg is shown whenever requestStatus is "1", even when the result is not
            // "1". A rejected suggestion therefore still shows the server's text.
            toast = Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT);
        }

        toast.show();
    }


    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }
}
