package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.Utility.downloader.DownloadsService;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.view.GarbageCleanLayout;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClearGarbageTest.FreeingPackageManager.class)
public class ClearGarbageTest {
    static final String CM = "com.cleanmaster.mguard";

    /** The system's cache clearing: frees the caches the test gave the apps, then reports. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeingPackageManager extends ShadowApplicationPackageManager {
        static final List<PackageStats> caches = new ArrayList<PackageStats>();

        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            for (PackageStats stats : caches) {
                stats.cacheSize = 0;
                stats.externalCacheSize = 0;
            }
            try {
                observer.onRemoveCompleted(null, true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;

    @After
    public void tearDown() {
        FreeingPackageManager.caches.clear();
        AppConfig.server = null;
        CleanMasterHelper.downloading = false;
        if (server != null) {
            server.stop();
        }
    }

    private void addApp(String pkg, long cache, long externalCache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.externalCacheSize = externalCache;
        FreeingPackageManager.caches.add(stats);
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    private void installCleaner() {
        ComponentName main = new ComponentName(CM, CM + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void rowListsCachesAndCleaningFreesThem() throws Exception {
        addApp("com.example.maps", 3000000, 1000000);
        addApp("com.example.chat", 500000, 0);
        shadowOf(app).grantPermissions("android.permission.CLEAR_APP_CACHE");
        final GarbageManager manager = GarbageManager.getInstance(app);
        // the score details' clean-up row, bound as DetailInfoAdapter binds it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View item = LayoutInflater.from(host).inflate(R.layout.detail_info_item, null);
        GarbageCleanLayout row = (GarbageCleanLayout) item.findViewById(R.id.cm_clean_garbage_layout);
        manager.bindLayout(row);
        idleUntil(() -> manager.getTotalBytes() == 4500000);
        String size = Formatter.formatFileSize(app, 4500000);
        assertTrue(text(row.findViewById(R.id.clean_garbage_text)).contains(size));

        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertFalse(open.getBooleanExtra("need_download_cm", true));
        assertTrue(open.getStringExtra("gc_title").contains(size));
        final ClearGarbageActivity page = Robolectric.buildActivity(ClearGarbageActivity.class, open).setup().get();
        idleUntil(() -> page.garbageItems.size() == 2);
        ListView list = (ListView) page.findViewById(R.id.garbage_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("maps", text(first.findViewById(R.id.label_text_view)));
        assertEquals(Formatter.formatFileSize(app, 4000000), text(first.findViewById(R.id.size_text_view)));

        page.clearButton.performClick();
        idleUntil(() -> manager.getTotalBytes() == 0);
        assertTrue(manager.isCleaned());
        assertEquals(app.getString(R.string.clear_complete), text(page.clearButton));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list)
                .findViewById(R.id.clean_complete_icon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.clean_done_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.clear_btn).getVisibility());

        page.clearButton.performClick();
        assertEquals(app.getString(R.string.garbage_cleaned, size), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void offerWithCleanerInstalledOpensIt() {
        installCleaner();
        Intent open = new Intent(app, ClearGarbageActivity.class)
                .putExtra("need_download_cm", com.obmedor.Utility.CmDownloadChecker.needDownload(app));
        ClearGarbageActivity page = Robolectric.buildActivity(ClearGarbageActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.clear), text(page.clearButton));
        page.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CM, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void offerWithoutCleanerDownloadsItThenOpensItOnceInstalled() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // the system's binding of the download service
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, DownloadsService.class),
                new ComponentName(app, DownloadsService.class), service.onBind(null));
        Intent open = new Intent(app, ClearGarbageActivity.class)
                .putExtra("need_download_cm", com.obmedor.Utility.CmDownloadChecker.needDownload(app));
        final ClearGarbageActivity page = Robolectric.buildActivity(ClearGarbageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.open_clear), text(page.clearButton));

        page.clearButton.performClick();
        idleUntil(() -> app.getSharedPreferences("cm_config", 0).getBoolean("download_cm_success", false));
        assertEquals(app.getString(R.string.clear), text(page.clearButton));
        File apk = CleanMasterHelper.findDownloadedApk(app);
        assertNotNull(apk);
        assertEquals("cleanmaster.apk", apk.getName());
        assertTrue(apk.length() > 256 * 1024);

        page.clearButton.performClick();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());

        installCleaner();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CM)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CM, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }
}
