package com.apps.acahub;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Saves each downloaded body, then starts the next queued download or reports that the batch is
 * done.
 */
class DownloadResponseCallback implements Callback {
    final DownloadRunnable owner;

    DownloadResponseCallback(DownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure is logged, then the item is dropped as after a response.
        e.printStackTrace();
        dropFirstAndGoOn(call);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody responseBody = io.github.lizhangqu.coreprogress.ProgressHelper.withProgress(response.body(), new DownloadProgressListener(this));

        try {
            BufferedSource source = responseBody.source();
            // The target is the first folder path and file name joined with "/". Only a successful
            // answer is saved; save errors are only logged, and the item is still dropped after.
            if (response.isSuccessful())
                this.owner.service.fileSaver.save(DownloadService.folderPaths.get(0) + "/" + DownloadService.fileNames.get(0), source, DownloadService.songs.get(0));
        } catch (Exception e) {
            Log.d("show_data", e.toString());
        }

        dropFirstAndGoOn(call);
    }

    /**
     * Drops the finished or failed download, then starts the next one or ends the batch.
     */
    private void dropFirstAndGoOn(Call call) {
        // The four static lists stay parallel: index 0 of each belongs to the same download, so
        // all four drop it together.
        if (DownloadService.urls.size() > 0) {
            DownloadService.songs.remove(0);
            DownloadService.fileNames.remove(0);
            DownloadService.folderPaths.remove(0);
            DownloadService.urls.remove(0);
            if (!call.isCanceled() && DownloadService.urls.size() > 0) {
                this.owner.service.startNextDownload();
            } else {
                // Message 2 plus the finished flag end the batch and stop further progress
                // messages.
                Message message = this.owner.service.handler.obtainMessage();
                message.what = 2;
                message.obj = "0";
                this.owner.service.handler.sendMessage(message);
                this.owner.service.finished = true;
            }
        }
    }
}
