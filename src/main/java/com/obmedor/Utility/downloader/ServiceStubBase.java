package com.obmedor.Utility.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The download service's interface, in the shape of an AIDL Stub: the binder that
 * {@link DownloadsService#onBind} returns is the implementation itself. The service runs in the
 * app's own process, so a client gets it back from {@link #asInterface(IBinder)} and calls it
 * directly (a binder of another process gives null: there is no remote proxy).
 */
public abstract class ServiceStubBase extends Binder implements IInterface {
    static final String DESCRIPTOR = "com.obmedor.Utility.downloader.IDownloadService";

    public ServiceStubBase() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The service behind a binder from onServiceConnected, or null. */
    public static ServiceStubBase asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ServiceStubBase ? (ServiceStubBase) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Starts the download of info's URL, or rebinds observer to it if it is running. */
    public abstract void startDownload(DownloadInfos info, DownloadObserver observer)
            throws RemoteException;

    public abstract void cancelDownload(String url) throws RemoteException;

    public abstract boolean isDownloading(String url) throws RemoteException;
}
