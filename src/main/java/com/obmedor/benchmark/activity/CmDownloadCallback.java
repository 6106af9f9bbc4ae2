/*
 * Reports the in-app download back to ClearGarbageActivity. Finish or interruption clears the
 * helper's downloading flag, stores download_cm_success as true or false in the multi-process
 * cm_config preferences, and posts 13 or 12 to uiHandler. Progress posts message 10 with the
 * percent.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.os.Message;

import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.downloader.DownloadObserver;

class CmDownloadCallback implements DownloadObserver
{
    final ClearGarbageActivity activity;

    CmDownloadCallback(ClearGarbageActivity activity)
    {
        this.activity = activity;
    }

    public void onDownloadFinished()
    {
        Logger.error("ClearGarbageActivity", "jdoe, onDownloadFinished..");
        CleanMasterHelper.downloading = false;
        // commit writes synchronously, so the flag is stored before the message is sent
        this.activity.getSharedPreferences("cm_config", Context.MODE_MULTI_PROCESS).edit().putBoolean("download_cm_success", true).commit();
        this.activity.uiHandler.sendEmptyMessage(13);
    }

    public void onDownloadInterrupted()
    {
        Logger.error("ClearGarbageActivity", "jdoe, onDownloadInterruptted..");
        CleanMasterHelper.downloading = false;
        this.activity.getSharedPreferences("cm_config", Context.MODE_MULTI_PROCESS).edit().putBoolean("download_cm_success", false).commit();
        // On interruption the button reset is queued first, then handleDownloadFailure runs on
        // this callback's thread.
        this.activity.uiHandler.sendEmptyMessage(12);
        this.activity.handleDownloadFailure();
    }

    public void onProgress(int percent)
    {
        Logger.error("ClearGarbageActivity", "jdoe, onProgress...percent=" + percent);
        // what is 10 and arg1 the percent, so 75 shows as 75 percent; posting keeps view changes
        // on the handler's looper whichever thread calls this.
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 10, percent, 0));
    }
}
