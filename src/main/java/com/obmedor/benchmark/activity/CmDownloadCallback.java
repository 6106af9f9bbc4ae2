package com.obmedor.benchmark.activity;

import android.os.Message;

import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.downloader.DownloadObserver;

/**
 * Download callbacks. They reach the UI only through uiHandler messages 10, 12 and 13.
 */
class CmDownloadCallback implements DownloadObserver
{
    final ClearGarbageActivity activity;

    CmDownloadCallback(ClearGarbageActivity arg2)
    {
        this.activity = arg2;
    }

    public void onDownloadFinished()
    {
        Logger.error("ClearGarbageActivity", "jdoe, onDownloadFinished..");
        CleanMasterHelper.downloading = false;
        // mode 4 is MODE_MULTI_PROCESS; commit writes synchronously, so the flag is stored before
        // the message is sent
        this.activity.getSharedPreferences("cm_config", 4).edit().putBoolean("download_cm_success", true).commit();
        this.activity.uiHandler.sendEmptyMessage(13);
    }

    public void onDownloadInterrupted()
    {
        Logger.error("ClearGarbageActivity", "jdoe, onDownloadInterruptted..");
        CleanMasterHelper.downloading = false;
        this.activity.getSharedPreferences("cm_config", 4).edit().putBoolean("download_cm_success", false).commit();
        this.activity.uiHandler.sendEmptyMessage(12);
        // the flag and the button message come before handleDownloadFailure runs
        this.activity.handleDownloadFailure();
    }

    public void onProgress(int paramInt)
    {
        Logger.error("ClearGarbageActivity", "jdoe, onProgress...percent=" + paramInt);
        // the percentage travels in arg1, which case 10 of the handler reads
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 10, paramInt, 0));
    }
}
