package com.obmedor.Utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The junk of the device: the caches of the installed apps, read with PackageManager's
 * getPackageSizeInfo, and cleaned with its freeStorageAndNotify (which needs the permission
 * CLEAR_APP_CACHE). One instance for the app.
 * Callbacks are held weakly and told on the main thread.
 */
public class GarbageManager {
    private static final String TAG = "GarbageManager";
    /** A scan reports what it has after this long, even if some sizes never came. */
    private static final long SCAN_TIMEOUT_MS = 10000;

    private static GarbageManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<GarbageCleanCallback>> callbacks =
            new ArrayList<WeakReference<GarbageCleanCallback>>();
    private List<GarbageItem> items = new ArrayList<GarbageItem>();
    private long totalSize;
    private boolean cleaned;
    private boolean scanned;
    // the scan in progress (0: none) and what it has found so far
    private int scanId;
    private int lastScanId;
    private int pending;
    private List<GarbageItem> found;

    private GarbageManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The instance of the context's application (a new application gets a new one). */
    public static synchronized GarbageManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != (app != null ? app : context)) {
            instance = new GarbageManager(context);
        }
        return instance;
    }

    /** True when this app may clear the caches of the others itself. */
    public static boolean canClean(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.CLEAR_APP_CACHE")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Adds a callback; it hears about the last scan at once, and a first scan starts if none ran. */
    public synchronized void addCallback(GarbageCleanCallback callback) {
        for (WeakReference<GarbageCleanCallback> ref : callbacks) {
            if (ref.get() == callback) {
                return;
            }
        }
        callbacks.add(new WeakReference<GarbageCleanCallback>(callback));
        if (scanned) {
            callback.onCleanFinished(sizeArg(totalSize));
        } else {
            refresh();
        }
    }

    public synchronized void removeCallback(GarbageCleanCallback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            GarbageCleanCallback cb = callbacks.get(i).get();
            if (cb == null || cb == callback) {
                callbacks.remove(i);
            }
        }
    }

    /** The apps with cache, largest first, as the last scan found them. */
    public synchronized List<GarbageItem> getItems() {
        return new ArrayList<GarbageItem>(items);
    }

    public synchronized long getTotalBytes() {
        return totalSize;
    }

    /** The total cache size, e.g. "12.5 MB". */
    public synchronized String getGarbageSize() {
        return Formatter.formatFileSize(context, totalSize);
    }

    /** The total cache size, or "" when there is none or it was cleaned. */
    public synchronized String getGarbageText() {
        return cleaned || totalSize <= 0 ? "" : getGarbageSize();
    }

    public synchronized boolean isCleaned() {
        return cleaned;
    }

    /** Marks the caches cleaned (the callbacks are told) or not. */
    public void setCleaned(boolean value) {
        List<GarbageCleanCallback> targets;
        synchronized (this) {
            cleaned = value;
            targets = value ? liveCallbacks() : null;
        }
        if (targets != null) {
            for (GarbageCleanCallback cb : targets) {
                cb.onCleanStarted();
            }
        }
    }

    /**
     * Asks PackageManager to free all it can of the app caches; the observer hears when it is
     * done. False when that can't be asked (no permission, or no such call on this system).
     */
    public boolean clean(IPackageDataObserver observer) {
        try {
            context.getPackageManager().freeStorageAndNotify(Long.MAX_VALUE, observer);
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "freeStorageAndNotify: " + e);
            return false;
        }
    }

    /** Scans the caches again (unless a scan is running); the callbacks hear the result. */
    public void refresh() {
        final int id;
        synchronized (this) {
            if (scanId != 0) {
                return;
            }
            id = ++lastScanId;
            scanId = id;
            pending = 0;
            found = new ArrayList<GarbageItem>();
        }
        new GarbageScanThread(this, id).start();
        mainHandler.postDelayed(new GarbageScanPublisher(this, id), SCAN_TIMEOUT_MS);
    }

    /** Runs on the scan thread: asks the size of every installed app. */
    void scan(int id) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps;
        try {
            apps = pm.getInstalledApplications(0);
        } catch (Exception e) {
            apps = new ArrayList<ApplicationInfo>();
        }
        synchronized (this) {
            if (id != scanId) {
                return;
            }
            pending = apps.size();
        }
        if (apps.isEmpty()) {
            finishScan(id);
        }
        for (ApplicationInfo app : apps) {
            try {
                pm.getPackageSizeInfo(app.packageName, new GarbageSizeObserver(this, id, app));
            } catch (Throwable e) {
                // not offered by this system (e.g. Android 8 and later without the call)
                onPackageSize(id, app, null);
            }
        }
    }

    /** One app's size came (stats null: none). The last one ends the scan. */
    void onPackageSize(int id, ApplicationInfo app, PackageStats stats) {
        long cache = stats == null ? 0 : stats.cacheSize + stats.externalCacheSize;
        GarbageItem item = null;
        if (cache > 0) {
            PackageManager pm = context.getPackageManager();
            item = new GarbageItem();
            item.packageName = app.packageName;
            item.size = cache;
            try {
                item.label = app.loadLabel(pm);
                item.icon = app.loadIcon(pm);
            } catch (Exception e) {
                item.label = app.packageName;
            }
        }
        boolean last;
        synchronized (this) {
            if (id != scanId) {
                return;
            }
            if (item != null) {
                found.add(item);
            }
            last = --pending <= 0;
        }
        if (last) {
            finishScan(id);
        }
    }

    /** Publishes the scan's result on the main thread (once per scan). */
    void finishScan(final int id) {
        mainHandler.post(new GarbageScanPublisher(this, id));
    }

    void publish(int id) {
        List<GarbageCleanCallback> targets;
        long size;
        synchronized (this) {
            if (id != scanId) {
                return;
            }
            scanId = 0;
            Collections.sort(found, new Comparator<GarbageItem>() {
                @Override
                public int compare(GarbageItem a, GarbageItem b) {
                    return a.size == b.size ? 0 : (a.size > b.size ? -1 : 1);
                }
            });
            items = found;
            found = null;
            long total = 0;
            for (GarbageItem item : items) {
                total += item.size;
            }
            totalSize = total;
            scanned = true;
            size = total;
            targets = liveCallbacks();
        }
        Logger.debug(TAG, "scan done: " + size + " bytes in " + items.size() + " apps");
        for (GarbageCleanCallback cb : targets) {
            cb.onCleanFinished(sizeArg(size));
        }
    }

    private List<GarbageCleanCallback> liveCallbacks() {
        List<GarbageCleanCallback> list = new ArrayList<GarbageCleanCallback>();
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            GarbageCleanCallback cb = callbacks.get(i).get();
            if (cb == null) {
                callbacks.remove(i);
            } else {
                list.add(0, cb);
            }
        }
        return list;
    }

    private static int sizeArg(long size) {
        return (int) Math.min(Integer.MAX_VALUE, size);
    }
}
