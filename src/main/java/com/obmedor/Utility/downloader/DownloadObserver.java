package com.obmedor.Utility.downloader;

import android.os.RemoteException;

/**
 * The watcher of one download, told on the main thread by {@link DownloadsService}.
 */
public interface DownloadObserver {
    /** Percent done (0..100). */
    void onProgress(int percent) throws RemoteException;

    void onDownloadFinished() throws RemoteException;

    /** The download failed or was cancelled. */
    void onDownloadInterrupted() throws RemoteException;
}
