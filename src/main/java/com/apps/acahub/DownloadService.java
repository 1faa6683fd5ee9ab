/*
 * Runs a batch of song downloads as a started service. Each START or ADD intent appends one entry
 * to four static parallel queues. An entry that arrives while the queues are empty also posts the
 * progress notification and starts fetching. Fetching and saving are handed to DownloadRunnable,
 * DownloadHandler on the main looper and DownloadFileSaver, which share this instance's client,
 * call and notification fields. The static instance lets other screens check progress and is
 * cleared when the service is destroyed.
 */
package com.apps.acahub;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.model.Song;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Downloads songs one after another. "com.mydownload.action.START" starts a batch,
 * "com.mydownload.action.ADD" appends to the running one; a notification shows the progress.
 */
public class DownloadService extends Service {
    public static final String ACTION_START = "com.mydownload.action.START";
    public static final String ACTION_ADD = "com.mydownload.action.ADD";
    static final String CHANNEL_ID = "downloads";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static DownloadService instance;

    // Parallel lists: index 0 of each is the download in progress.
    static ArrayList<Song> songs = new ArrayList<>();
    static ArrayList<String> urls = new ArrayList<>();
    static ArrayList<String> fileNames = new ArrayList<>();
    static ArrayList<String> folderPaths = new ArrayList<>();
    /**
     * onStartCommand adds one for every queued song, whether it started a batch or joined a
     * running one.
     */
    static int totalCount = 0;

    OkHttpClient client;
    Call call;
    boolean finished = true;
    Handler handler;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationView;
    DownloadFileSaver fileSaver;

    public static DownloadService getInstance() {
        return instance;
    }

    // True while a batch still has files to fetch.
    public static boolean isDownloading() {
        return instance != null && urls.size() > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The handler runs DownloadHandler's callback on the main looper, where notification views
        // can be updated.
        handler = new Handler(Looper.getMainLooper(), new DownloadHandler(this));
        fileSaver = new DownloadFileSaver(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification needs a channel; creating one again with an existing
            // id does not make a duplicate.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW));
        }
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContent(notificationView)
                .setOnlyAlertOnce(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (ACTION_START.equals(intent.getAction()) || ACTION_ADD.equals(intent.getAction()))) {
            // The size is read before the new entry is added, so only an entry reaching an empty
            // queue starts a download. For example, with two URLs queued, a third intent sees size
            // 2 and is only appended.
            boolean idle = urls.size() == 0;
            songs.add((Song) intent.getSerializableExtra("item"));
            urls.add(intent.getStringExtra("downloadUrl"));
            folderPaths.add(intent.getStringExtra("file_path"));
            fileNames.add(intent.getStringExtra("file_name"));
            totalCount++;
            if (idle) {
                // Id 1002 is the progress notification's id; posting under the same id later
                // replaces it instead of adding another.
                notificationManager.notify(1002, notificationBuilder.build());
                startNextDownload();
            }
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted with a null
        // intent, and the in-memory queues go with the process.
        return START_NOT_STICKY;
    }

    // Fetches the first queued URL on OkHttp's own thread.
    void startNextDownload() {
        new DownloadRunnable(this).run();
    }

    @Override
    public void onDestroy() {
        // Cancelling the in-flight call stops the transfer when the service is destroyed
        // mid-download.
        if (call != null) {
            call.cancel();
        }
        instance = null;
        super.onDestroy();
    }
}
