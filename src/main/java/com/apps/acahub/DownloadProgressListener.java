/*
 * Forwards the progress of one download's response body to the DownloadService handler as
 * messages. It reaches the service through the response callback and then its runnable. Once the
 * service's finished flag is set, no more messages are posted.
 */
package com.apps.acahub;

import android.os.Message;

class DownloadProgressListener extends io.github.lizhangqu.coreprogress.ProgressUIListener {
    final DownloadResponseCallback owner;

    DownloadProgressListener(DownloadResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onUIProgressFinish() {
        super.onUIProgressFinish();
    }

    /**
     * Each call before the batch has finished posts message 0, so the notification shows the
     * current title and count.
     */
    @Override
    public void onUIProgressStart(long totalBytes) {
        super.onUIProgressStart(totalBytes);
        if (this.owner.owner.service.finished) {
            return;
        }
        Message message = this.owner.owner.service.handler.obtainMessage();
        message.what = 0;
        this.owner.owner.service.handler.sendMessage(message);
    }

    @Override
    public void onUIProgressChanged(long bytesRead, long totalBytes, float percentage, float speed) {
        if (!this.owner.owner.service.finished) {
            Message message = this.owner.owner.service.handler.obtainMessage();
            message.what = 1;
            // The library's fraction is scaled to a whole percent and sent as text. For example,
            // 0.427 becomes 42.7, which the cast cuts to "42"; the handler parses this back.
            message.obj = "" + (int) (percentage * 100.0F);
            this.owner.owner.service.handler.sendMessage(message);
        }

    }
}
