package com.obmedor.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.downloader.DownloadsService;

/**
 * The offer of the partner cleaner app (see {@link CleanMasterHelper}) across the app: the home
 * page's cleaner page, the exit dialog's check box, the performance and clean-up pages.
 */
public class CmDownloadChecker {

    /** The offer can be made: the cleaner is not installed. */
    public static boolean isEnabled(Context context) {
        return !CleanMasterHelper.isInstalled(context);
    }

    /** The cleaner is installed. */
    public static boolean isDownloaded(Activity activity) {
        return CleanMasterHelper.isInstalled(activity);
    }

    /**
     * The app caches can only be cleaned with the cleaner, and it has to be downloaded: this app
     * lacks the permission to clean them itself (as on Android 6 and later), and the cleaner is
     * not installed.
     */
    public static boolean needDownload(Context context) {
        return !GarbageManager.canClean(context) && !CleanMasterHelper.isInstalled(context);
    }

    /**
     * Downloads the cleaner's installer in the background (the download service shows its
     * progress and opens the installer at the end); from names the place that asked.
     */
    public static void startDownload(Context context, String from) {
        if (CleanMasterHelper.isInstalled(context) || CleanMasterHelper.downloading) {
            return;
        }
        Analytics.getInstance(context).logEvent("download_cm_" + from);
        Intent intent = new Intent(context, DownloadsService.class)
                .setAction(DownloadsService.ACTION_DOWNLOAD)
                .putExtra("url", CleanMasterHelper.getDownloadUrl())
                .putExtra("title", "Clean Master")
                .putExtra("directory", CleanMasterHelper.getDownloadDir(context).getAbsolutePath())
                .putExtra("install", true);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.error("CmDownloadChecker", "startService: " + e);
        }
    }

    /** Kills the background apps and tells how much memory that freed. */
    public static void cleanRam(Context context) {
        int before = CommonUtil.getAvailableMemory(context);
        int after = (int) CommonUtil.releaseMemory(context, false, before);
        CommonUtil.showToast(context, context.getString(R.string.optimize_mem_complete,
                after - before, after), Toast.LENGTH_SHORT);
    }
}
