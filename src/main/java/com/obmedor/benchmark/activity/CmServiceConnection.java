/*
 * Binds the activity to the download service. On connect the binder is wrapped by
 * DownloadServiceStub.asInterface and stored in downloadService before onServiceReady runs, so
 * that method can use it. Disconnect only logs and leaves the field set.
 */
package com.obmedor.benchmark.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.downloader.DownloadServiceStub;

class CmServiceConnection implements ServiceConnection
{
    final ClearGarbageActivity activity;

    CmServiceConnection(ClearGarbageActivity activity)
    {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service)
    {
        Logger.error("ClearGarbageActivity", "jdoe, onServiceConnected..");
        this.activity.downloadService = DownloadServiceStub.asInterface(service);
        this.activity.onServiceReady();
    }

    public void onServiceDisconnected(ComponentName name)
    {
        Logger.error("ClearGarbageActivity", "jdoe, onServiceDisconnected..");
    }
}
