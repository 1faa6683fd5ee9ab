/*
 * Starts the download of the item at the front of DownloadService.urls. It clears the finished
 * flag, builds a new OkHttp client and a GET request, keeps the call on the service, and enqueues
 * it with a response callback.
 */
package com.apps.acahub;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class DownloadRunnable implements Runnable {
    final DownloadService service;

    DownloadRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.finished = false;
        this.service.client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(DownloadService.urls.get(0));
        // Requesting identity encoding asks the server for an uncompressed body, so the bytes read
        // are the bytes saved.
        builder.addHeader("Accept-Encoding", "identity");
        builder.get();
        builder.tag("c_tag");
        Request request = builder.build();
        this.service.call = this.service.client.newCall(request);
        this.service.call.enqueue(new DownloadResponseCallback(this));
    }
}
