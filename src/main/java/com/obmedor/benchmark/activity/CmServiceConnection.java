package com.obmedor.benchmark.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.downloader.DownloadServiceStub;

class CmServiceConnection implements ServiceConnection
{
    final ClearGarbageActivity activity;

    CmServiceConnection(ClearGarbageActivity arg2)
    {
        this.activity = arg2;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
        Logger.error("ClearGarbageActivity", "jdoe, onServiceConnected..");
        // downloadService is set before onServiceReady runs, so that method can use it
        this.activity.downloadService = DownloadServiceStub.asInterface(paramIBinder);
        this.activity.onServiceReady();
    }

    public void onServiceDisconnected(ComponentName paramComponentName)
    {
        // only logs; downloadService is not changed
        Logger.error("ClearGarbageActivity", "jdoe, onServiceDisconnected..");
    }
}
