package com.obmedor.Utility;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/** Receives one app's sizes from PackageManager (on a binder thread on a device). */
class GarbageSizeObserver extends IPackageStatsObserver.Stub {
    final GarbageManager manager;
    final int id;
    final ApplicationInfo app;

    GarbageSizeObserver(GarbageManager manager, int id, ApplicationInfo app) {
        this.manager = manager;
        this.id = id;
        this.app = app;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        manager.onPackageSize(id, app, succeeded ? stats : null);
    }
}
