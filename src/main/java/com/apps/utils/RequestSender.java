/*
 * Sends a POST with a given body to a URL using OkHttp synchronously and returns the response
 * text. Any IOException is swallowed into an empty string.
 */
package com.apps.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request body built by MusicUtils.buildRequest to the API and returns the reply text.
 */
public class RequestSender {
    /**
     * A single static client shares one connection pool and thread pool across all requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    // On a network failure the reply is "", which the callers' JSON parsing turns into status "0".
    public static String send(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        // execute() blocks the calling thread, so callers must run this off the main thread.
        // Try-with-resources closes the response and frees the connection.
        try (Response response = client.newCall(request).execute()) {
            // A missing body also yields "", the same as a network failure.
            return response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
