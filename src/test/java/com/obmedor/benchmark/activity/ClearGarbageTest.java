/*
 * Tests the garbage cleaner reached from the stability page. A shadow package manager's cache
 * clearing zeroes the cache sizes of the apps that the test installed. One test lists two apps'
 * caches, clears them, and checks that the cleaner and the live stability page both report
 * completion. The others check what the clean button does with the cleaner package present: it
 * opens it. Without that package, it downloads it from the replacement server, starts its install,
 * and opens it once the system reports it added. Static state is reset after each test.
 */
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
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.Utility.downloader.DownloadsService;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearGarbageTest {
    /**
     * Package name of the separate cleaner app, whose presence changes what the clean button does.
     */
    static final String CM = "com.cleanmaster.mguard";

    /** The system's cache clearing: frees the caches the test gave the apps, then reports. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeingPackageManager extends ShadowApplicationPackageManager {
        /**
         * Static because Robolectric creates the shadow itself. addApp fills it and tearDown
         * empties it, so apps do not carry over between tests.
         */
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
    private StabilityActivity stability;

    @After
    public void tearDown() {
        // The cache list, server address and downloading flag are all static and would otherwise
        // leak into the next test.
        FreeingPackageManager.caches.clear();
        AppConfig.server = null;
        CleanMasterHelper.downloading = false;
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Registers an installed package with the given cache sizes. Its label is the last name
     * segment, for example "com.example.maps" gives "maps", which the list row shows.
     */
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
        // Kept in caches as well, so that freeStorageAndNotify can zero the same stats object.
        FreeingPackageManager.caches.add(stats);
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    /**
     * Gives the cleaner package an activity with a MAIN/LAUNCHER filter, so intents for that
     * package resolve as an installed launchable app.
     */
    private void installCleaner() {
        ComponentName main = new ComponentName(CM, CM + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 25 ms, about 5 s. Unlike the other tests' wait loops, this one
        // fails at the end if the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    /** As the user opens it: the launcher, the main screen's menu, stability, its clean-up row's button. */
    private ClearGarbageActivity openCleaner() throws Exception {
        // Stores two stability results before the app starts, so the stability page opens with
        // saved results to show.
        BenchmarkSettings.getInstance().saveStabilityResults(app, new String[] {"60", "80"}, new Integer[] {300, 310});
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Drains the intents started over the main screen at first start (the tutorial), so the
        // next intent read is the menu's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first start's tutorial
        }
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Menu entry 6 starts the stability page that the next line builds.
        shadowOf(menu.getListView()).performItemClick(6);
        stability = Robolectric.buildActivity(StabilityActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The clean-up row becomes visible only after the page's own asynchronous work, so the
        // test waits for it.
        idleUntil(() -> stability.garbageCleanLayout.getVisibility() == View.VISIBLE);
        ((View) stability.garbageCleanLayout.getParent().getParent()).scrollTo(0, 1000);
        ScreenPng.save(stability, "target/png/stability-clean-row.png");
        stability.clearButton.performClick();
        // The clear button's intent carries the extras the tests read, need_download_cm and
        // gc_title.
        return Robolectric.buildActivity(ClearGarbageActivity.class, shadowOf(stability).getNextStartedActivity()).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void stabilityPageOpensTheCleanerWhichListsCachesAndFreesThem() throws Exception {
        addApp("com.example.maps", 3000000, 1000000);
        addApp("com.example.chat", 500000, 0);
        shadowOf(app).grantPermissions("android.permission.CLEAR_APP_CACHE");
        final ClearGarbageActivity page = openCleaner();
        final GarbageManager manager = GarbageManager.getInstance(app);
        // The total is 3000000 + 1000000 + 500000 = 4500000 bytes, formatted the way the title and
        // the final toast show it.
        String size = Formatter.formatFileSize(app, 4500000);
        // the stability page opened once more and left again
        StabilityActivity left = Robolectric.buildActivity(StabilityActivity.class, stability.getIntent()).setup().destroy().get();
        // With CLEAR_APP_CACHE granted and no cleaner package installed, the intent must not ask
        // for the download.
        assertFalse(page.getIntent().getBooleanExtra("need_download_cm", true));
        assertTrue(page.getIntent().getStringExtra("gc_title").contains(size));
        idleUntil(() -> page.garbageItems.size() == 2);
        ListView list = (ListView) page.findViewById(R.id.garbage_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("maps", text(first.findViewById(R.id.label_text_view)));
        // The maps row sums its two caches: 3000000 + 1000000 = 4000000.
        assertEquals(Formatter.formatFileSize(app, 4000000), text(first.findViewById(R.id.size_text_view)));
        ScreenPng.save(page, "target/png/cleaner-list.png");

        page.clearButton.performClick();
        // Clearing goes through the shadow, which zeroes the stats, so the manager's total drops
        // to 0 when it finishes.
        idleUntil(() -> manager.getTotalBytes() == 0);
        assertTrue(manager.isCleaned());
        assertEquals(app.getString(R.string.clear_complete), text(page.clearButton));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list)
                .findViewById(R.id.clean_complete_icon).getVisibility());
        ScreenPng.save(page, "target/png/cleaner-done.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, stability.cleanDoneView.getVisibility());
        assertEquals(View.GONE, stability.clearButton.getVisibility());
        assertEquals(View.GONE, left.cleanDoneView.getVisibility());

        // A second tap after completion shows the freed-size toast and closes the cleaner.
        page.clearButton.performClick();
        assertEquals(app.getString(R.string.garbage_cleaned, size), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void offerWithCleanerInstalledOpensIt() throws Exception {
        installCleaner();
        addApp("com.example.maps", 3000000, 0);
        ClearGarbageActivity page = openCleaner();
        // With the cleaner installed, the button reads clear and tapping it launches the cleaner's
        // package.
        assertEquals(app.getString(R.string.clear), text(page.clearButton));
        page.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CM, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void offerWithoutCleanerDownloadsItThenOpensItOnceInstalled() throws Exception {
        // Serves the cleaner download for this test only. tearDown stops it because it is created
        // only here.
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // the system's binding of the download service
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, DownloadsService.class),
                new ComponentName(app, DownloadsService.class), service.onBind(null));
        addApp("com.example.maps", 3000000, 0);
        final ClearGarbageActivity page = openCleaner();
        shadowOf(Looper.getMainLooper()).idle();
        // With no cleaner installed, the button offers to get it (open_clear) instead of clearing.
        assertEquals(app.getString(R.string.open_clear), text(page.clearButton));
        ScreenPng.save(page, "target/png/cleaner-offer.png");

        page.clearButton.performClick();
        // The download's success is recorded in the cm_config preferences, and the test waits on
        // that flag.
        idleUntil(() -> app.getSharedPreferences("cm_config", 0).getBoolean("download_cm_success", false));
        assertEquals(app.getString(R.string.clear), text(page.clearButton));
        File apk = CleanMasterHelper.findDownloadedApk(app);
        assertNotNull(apk);
        assertEquals("cleanmaster.apk", apk.getName());
        // The file must exceed 256 * 1024 = 262144 bytes, so a short or empty response fails.
        assertTrue(apk.length() > 256 * 1024);

        // The next tap starts installing the downloaded file, whose Uri the install intent must
        // carry.
        page.clearButton.performClick();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());

        installCleaner();
        // Stands in for the system's package-added broadcast after installCleaner registers the
        // package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CM)));
        // Runs 3 s of main-looper time so that delayed work posted after the broadcast launches
        // the cleaner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CM, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }
}
