package com.apps.acahub;

import android.os.AsyncTask;

import com.apps.utils.AppState;
import com.apps.utils.RequestSender;

class SongViewTask extends AsyncTask<String, String, String> {
    private final PlayerService service;

    SongViewTask(PlayerService service) {
        this.service = service;
    }

    /**
     * The song id is read when the task runs. If playPosition has moved by then, the newer song is
     * reported. The reply is ignored.
     */
    @Override
    protected String doInBackground(String... params) {
        RequestSender.send(AppState.SERVER_URL, service.requestBuilder.buildRequest("song_view", 0, "", AppState.queue.get(AppState.playPosition).getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        return null;
    }
}
