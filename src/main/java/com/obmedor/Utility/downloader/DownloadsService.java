package com.obmedor.Utility.downloader;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.obmedor.Utility.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Downloads files in the background, each on its own thread (DownloadTask), with an ongoing
 * notification that opens StopActivity. Clients bind it (ServiceStubBase.asInterface) and pass a
 * DownloadObserver; or start it with {@link #ACTION_DOWNLOAD} (extras "url", "title" and
 * "directory"; "install" true opens the package installer on the finished file) or
 * {@link #ACTION_CANCEL} (extra "url").
 */
public class DownloadsService extends Service {
    public static final String ACTION_DOWNLOAD = "com.obmedor.Utility.downloader.DOWNLOAD";
    public static final String ACTION_CANCEL = "com.obmedor.Utility.downloader.CANCEL";
    private static final String TAG = "DownloadService";

    /** The downloads in progress, by URL. */
    final Map<String, DownloadInfos> downloads = new HashMap<String, DownloadInfos>();
    /** URLs whose file goes to the package installer when done. */
    final Set<String> installWhenDone = new HashSet<String>();
    int nextUid = 1;
    DownloadStorage storage;
    NotificationManager notificationManager;
    /** On the main thread: 1 progress (Bundle "percent"), 2 finished, 3 failed, 4 a toast (String). */
    Handler handler = new DownloadHandler(this);
    private DownloadServiceStub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        storage = new DownloadStorage(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        binder = new DownloadServiceStub(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        String url = action == null ? null : intent.getStringExtra("url");
        if (ACTION_DOWNLOAD.equals(action) && url != null) {
            DownloadInfos infos = new DownloadInfos();
            infos.setUrl(url);
            if (intent.getStringExtra("title") != null) {
                infos.setTitle(intent.getStringExtra("title"));
            }
            if (intent.getStringExtra("directory") != null) {
                infos.setDirectory(intent.getStringExtra("directory"));
            }
            if (intent.getBooleanExtra("install", false)) {
                installWhenDone.add(url);
            }
            try {
                binder.startDownload(infos, null);
            } catch (RemoteException e) {
                // a local call: not thrown
            }
        } else if (ACTION_CANCEL.equals(action) && url != null) {
            cancel(url);
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    /** Where downloads go when their infos name no directory. */
    File getDefaultDirectory() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(getFilesDir(), "downloads");
    }

    void runDownload(DownloadInfos infos) {
        infos.setStarted(true);
        new Thread(new DownloadTask(this, infos, getDefaultDirectory()), "download-" + infos.getUid()).start();
    }

    /** Stops the URL's download; its observer hears it as interrupted. */
    void cancel(String url) {
        DownloadInfos infos = downloads.get(url);
        if (infos == null) {
            return;
        }
        if (infos.getDownloader() != null) {
            // the segment thread stops after its current chunk and reports the failure
            infos.getDownloader().cancel();
        } else {
            reportFailure(infos);
        }
    }

    /** A download could not start or failed (infos null: none to tell). */
    void reportFailure(DownloadInfos infos) {
        handler.sendMessage(handler.obtainMessage(3, infos));
    }

    /** A download ended: drops it and its notification. */
    void finish(DownloadInfos infos) {
        downloads.remove(infos.getUrl());
        notificationManager.cancel(infos.getUid() + 17250);
        Logger.info(TAG, "done: " + infos.getUrl() + " -> " + infos.getPath());
    }

    /** A service only started (not bound) stops when its last download ends. */
    void stopIfIdle() {
        if (downloads.isEmpty()) {
            stopSelf();
        }
    }
}
