package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.GarbageCleanCallback;
import com.obmedor.Utility.GarbageItem;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.downloader.DownloadInfos;
import com.obmedor.Utility.downloader.DownloadsService;
import com.obmedor.Utility.downloader.ServiceStubBase;
import com.obmedor.benchmark.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean-up page: lists the apps with cache and their sizes (GarbageManager) and cleans them;
 * when this app can't clean them itself, the button takes the user to the partner cleaner app
 * instead, downloading it if needed. Extras: "gc_title", "need_download_cm" and
 * "com.obmedor.ABenchMark.ACTION_DOWLOAD_CM_FROM" (where the page was opened from). The button's
 * states are ClearGarbageHandler's messages.
 */
public class ClearGarbageActivity extends BaseActivity implements GarbageCleanCallback {
    private static final String TAG = "ClearGarbageActivity";

    TextView clearButton;
    final ClearGarbageHandler uiHandler = new ClearGarbageHandler(this);
    GarbageListAdapter garbageAdapter;
    List<GarbageItem> garbageItems = new ArrayList<GarbageItem>();
    ServiceStubBase downloadService;
    String downloadUrl;
    private String downloadFrom;
    private boolean needDownloadCm;
    private boolean downloadPending;
    private long sizeBefore;
    private TextView summaryText;
    private PackageChangeReceiver packageReceiver;
    private CmDownloadReceiver downloadReceiver;
    private CmServiceConnection serviceConnection;

    /** A byte count for people, e.g. "12.5 MB". */
    static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_garbage);
        Intent intent = getIntent();
        String title = intent.getStringExtra("gc_title");
        ((TextView) findViewById(R.id.title_text)).setText(title != null ? title : getString(R.string.clear_garbage));
        findViewById(R.id.menu_back_img).setOnClickListener(backClickListener);
        needDownloadCm = intent.getBooleanExtra("need_download_cm", false);
        downloadFrom = intent.getStringExtra("com.obmedor.ABenchMark.ACTION_DOWLOAD_CM_FROM");
        downloadUrl = CleanMasterHelper.getDownloadUrl();
        Analytics.getInstance(this).logPage("_clearGarbagePage");

        summaryText = (TextView) findViewById(R.id.garbage_summary);
        clearButton = (TextView) findViewById(R.id.clear_garbage_btn);
        garbageAdapter = new GarbageListAdapter(this, this);
        ((ListView) findViewById(R.id.garbage_list)).setAdapter(garbageAdapter);

        if (needDownloadCm) {
            uiHandler.sendEmptyMessage(12);
        } else {
            clearButton.setText(R.string.clear);
            clearButton.setOnClickListener(new ClearGarbageRetryListener(uiHandler));
        }

        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(packageReceiver, packages);
        downloadReceiver = new CmDownloadReceiver(this);
        IntentFilter downloads = new IntentFilter("download_cm_success");
        downloads.addAction("download_cm_interruptted");
        registerReceiver(downloadReceiver, downloads);
        serviceConnection = new CmServiceConnection(this);
        bindService(new Intent(this, DownloadsService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        GarbageManager manager = GarbageManager.getInstance(this);
        if (!manager.isCleaned()) {
            manager.refresh();
        }
        manager.addCallback(this);
    }

    @Override
    protected void onDestroy() {
        GarbageManager.getInstance(this).removeCallback(this);
        uiHandler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(packageReceiver);
            unregisterReceiver(downloadReceiver);
            unbindService(serviceConnection);
        } catch (Exception e) {
            Logger.error(TAG, "onDestroy: " + e);
        }
        super.onDestroy();
    }

    /**
     * A scan ended: shows what it found; after a clean on this page, the cleaned rows stay (with
     * their ticks) and the freed size is shown.
     */
    @Override
    public void onCleanFinished(int garbageSize) {
        GarbageManager manager = GarbageManager.getInstance(this);
        if (sizeBefore == 0) {
            garbageItems = manager.getItems();
            summaryText.setText(garbageItems.isEmpty() ? getString(R.string.garbage_none)
                    : getString(R.string.garbage_found, garbageItems.size(),
                            formatSize(this, manager.getTotalBytes())));
        } else {
            summaryText.setText(getString(R.string.garbage_cleaned, formatSize(this, freedBytes())));
        }
        garbageAdapter.notifyDataSetChanged();
    }

    /**
     * Cleans the caches (message 0 now; 1 from PackageDataObserver when done; 2 if it can't be
     * asked). When only the cleaner app can clean and it is installed, it is opened instead.
     */
    void startClearing() {
        if (!GarbageManager.canClean(this) && CleanMasterHelper.isInstalled(this)) {
            CleanMasterHelper.launch(this);
            uiHandler.sendEmptyMessage(12);
            return;
        }
        uiHandler.sendEmptyMessage(0);
        sizeBefore = GarbageManager.getInstance(this).getTotalBytes();
        if (!GarbageManager.getInstance(this).clean(new PackageDataObserver(this))) {
            uiHandler.sendEmptyMessage(2);
        }
    }

    private long freedBytes() {
        return Math.max(0, sizeBefore - GarbageManager.getInstance(this).getTotalBytes());
    }

    /** After a clean: tells how much was freed and closes the page. */
    void showClearResult() {
        CommonUtil.showToast(this, getString(R.string.garbage_cleaned, formatSize(this, freedBytes())),
                Toast.LENGTH_SHORT);
        closeActivity();
    }

    /** Downloads the cleaner's installer with the download service (as soon as it is bound). */
    void startCmDownload() {
        CleanMasterHelper.downloading = true;
        Analytics.getInstance(this).logEvent("download_cm_" + downloadFrom);
        downloadPending = true;
        if (downloadService != null) {
            onServiceReady();
        }
    }

    /** The download service is bound: starts the pending download, or follows a running one. */
    void onServiceReady() {
        if (downloadService == null) {
            return;
        }
        try {
            if (downloadPending || downloadService.isDownloading(downloadUrl)) {
                downloadPending = false;
                DownloadInfos infos = new DownloadInfos();
                infos.setUrl(downloadUrl);
                infos.setTitle("Clean Master");
                infos.setDirectory(CleanMasterHelper.getDownloadDir(this).getAbsolutePath());
                downloadService.startDownload(infos, new CmDownloadCallback(this));
                uiHandler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            Logger.error(TAG, "download: " + e);
            CleanMasterHelper.downloading = false;
            uiHandler.sendEmptyMessage(12);
            handleDownloadFailure();
        }
    }

    void handleDownloadFailure() {
        CommonUtil.showToast(this, R.string.network_error, Toast.LENGTH_SHORT);
    }
}
