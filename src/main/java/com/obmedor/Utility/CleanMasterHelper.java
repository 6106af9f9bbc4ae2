package com.obmedor.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.obmedor.Utility.downloader.DownloadStorage;
import com.obmedor.benchmark.model.AppConfig;

import java.io.File;

/**
 * The partner cleaner app (Clean Master): whether it is installed, where its installer comes
 * from and where it is saved, and opening or installing it.
 */
public class CleanMasterHelper {
    /** Its two package names (international and Chinese edition). */
    public static final String[] PACKAGES = { "com.cleanmaster.mguard", "com.cleanmaster.mguard_cn" };
    /** The partner's download address of the installer; AppConfig.server stands in for its host. */
    static final String DOWNLOAD_URL = "http://dl.cleanmaster.example/cm/cleanmaster.apk";

    /** True while this app downloads the installer. */
    public static volatile boolean downloading = false;

    public static String getDownloadUrl() {
        return AppConfig.mapHost(DOWNLOAD_URL);
    }

    /** The installed edition's package, or null. */
    public static String getInstalledPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return null;
    }

    public static boolean isInstalled(Context context) {
        return getInstalledPackage(context) != null;
    }

    /** Where the installer is saved. */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir != null ? dir : context.getFilesDir(), "cleaner");
    }

    /** The downloaded installer, or null if none was downloaded to the end. */
    public static File findDownloadedApk(Context context) {
        File[] files = getDownloadDir(context).listFiles();
        if (files == null || downloading || new DownloadStorage(context).hasProgress(getDownloadUrl())) {
            return null;
        }
        File newest = null;
        for (File f : files) {
            if (f.getName().endsWith(".apk") && (newest == null || f.lastModified() > newest.lastModified())) {
                newest = f;
            }
        }
        return newest;
    }

    /**
     * Takes the user on to the cleaner: opens it if installed, else opens its downloaded
     * installer. True when neither is there, i.e. it has to be downloaded (and is not already).
     */
    public static boolean checkCleanMaster(Context context) {
        if (launch(context)) {
            return false;
        }
        if (downloading) {
            return false;
        }
        File apk = findDownloadedApk(context);
        if (apk != null) {
            install(context, apk);
            return false;
        }
        return true;
    }

    /** Opens the cleaner if installed, else its download page in the browser. */
    public static void openDownloadUrl(Context context, String url) {
        if (!launch(context)) {
            CommonUtil.openLink(context, url);
        }
    }

    /** Starts the installed cleaner; false if it is not installed. */
    public static boolean launch(Context context) {
        String pkg = getInstalledPackage(context);
        Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        start(context, intent);
        return true;
    }

    /** Opens the package installer on the file. */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("CleanMasterHelper", "start " + intent + ": " + e);
        }
    }
}
