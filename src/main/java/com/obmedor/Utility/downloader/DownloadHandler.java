/*
 * Acts on the download service's messages on the main thread. Code 4 shows a toast, and codes 1 to
 * 3 call the download's observer. Codes 2 and 3 also remove the download from the service and stop
 * the service once none remain. Code 2 first opens the installer if the URL was marked for
 * install.
 */
package com.obmedor.Utility.downloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obmedor.Utility.Logger;

import java.io.File;

/**
 * The download service's messages, on the main thread: 1 progress (Bundle "percent"), 2 finished,
 * 3 failed (each with the DownloadInfos as obj, told to its observer), 4 a toast (obj String).
 */
class DownloadHandler extends Handler {
    final DownloadsService service;

    DownloadHandler(DownloadsService service) {
        // Bound to the main looper, so toasts and observer calls run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            Toast.makeText(service, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadInfos infos = (DownloadInfos) msg.obj;
        if (infos == null) {
            return;
        }
        DownloadObserver observer = infos.getObserver();
        try {
            if (msg.what == 1) {
                if (observer != null) {
                    observer.onProgress(msg.getData().getInt("percent"));
                }
            } else if (msg.what == 2) {
                service.finish(infos);
                // remove returns true only if the URL was marked, and it clears the mark in the
                // same step so a later download of that URL is not installed.
                if (service.installWhenDone.remove(infos.getUrl())) {
                    install(infos.getPath());
                }
                if (observer != null) {
                    observer.onDownloadFinished();
                }
                service.stopIfIdle();
            } else if (msg.what == 3) {
                service.finish(infos);
                // Clears the install mark so that a retry of the same URL starts unmarked.
                service.installWhenDone.remove(infos.getUrl());
                if (observer != null) {
                    observer.onDownloadInterrupted();
                }
                service.stopIfIdle();
            }
        } catch (Exception e) {
            // Observer exceptions, such as RemoteException, are logged here instead of escaping on
            // the main thread.
            Logger.error("DownloadService", "observer: " + e);
        }
    }

    private void install(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The Android package MIME type routes this view intent to the package installer.
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        } catch (Exception e) {
            Logger.error("DownloadService", "install " + path + ": " + e);
        }
    }
}
