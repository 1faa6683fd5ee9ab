/*
 * Turns numbered messages from the download callbacks into updates of the download notification's
 * remote view, then posts the notification again with id 1002. It reads the static songs, urls and
 * totalCount of DownloadService, which the response callback shrinks from the front as each item
 * ends.
 */
package com.apps.acahub;

import android.os.Handler;
import android.os.Message;

class DownloadHandler implements Handler.Callback {
    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    // 0: a download started, 1: progress update, 2: all downloads finished
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Index 0 is the song being downloaded, because finished items are removed from
                // the front of the lists; once the last one is removed there is nothing to show.
                if (DownloadService.songs.isEmpty()) {
                    return false;
                }
                this.service.notificationView.setTextViewText(R.id.nf_title,  DownloadService.songs.get(0).getTitle());
                // The count shown is the number of the current item. For example, with totalCount
                // 5 and 3 URLs left, the code gives 5 - (3 - 1) = 3, so the text reads "3/5".
                this.service.notificationView.setTextViewText(R.id.nf_percentage, DownloadService.totalCount - (DownloadService.urls.size() - 1) + "/" + DownloadService.totalCount + " " + this.service.getString(R.string.downloading));
                break;
            case 1:
                // message.obj carries the whole percentage as text, such as "42", sent by the
                // progress listener.
                int downloadProgress = Integer.parseInt(message.obj.toString());
                this.service.notificationView.setProgressBar(R.id.progress, 100, downloadProgress, false);
                break;
            case 2:
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.service.notificationView.setProgressBar(R.id.progress, 100, 100, false);
                this.service.notificationView.setTextViewText(R.id.nf_percentage, DownloadService.totalCount + "/" + DownloadService.totalCount + " " + this.service.getString(R.string.downloaded));
                this.service.notificationManager.notify(1002, this.service.notificationBuilder.build());
                // totalCount goes back to 0 once the final notification is posted. This case
                // notifies on its own and returns early, so it skips the shared notify below.
                DownloadService.totalCount = 0;
                return false;
            default:
                return false;
        }

        this.service.notificationManager.notify(1002, this.service.notificationBuilder.build());
        return false;
    }
}
