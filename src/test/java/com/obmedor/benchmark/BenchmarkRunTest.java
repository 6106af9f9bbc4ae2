/*
 * Runs real benchmark passes from the home card. start() opens the main screen, follows the test
 * button to the IndependentActivity picker, ticks checkbox groups from a bit mask and presses
 * Start, then builds ScoreBenchActivity and BenchmarkService from the recorded intents. waitForEnd
 * plays Android's part by pumping the main looper and opening every activity the run starts until
 * the progress screen finishes. finished() then picks the last UPDATE_ON_FINISHED broadcast, whose
 * message extra tells how the run ended. BenchmarkSettings is static and shared across tests, so
 * each test compares against values read before its run.
 */
package com.obmedor.benchmark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.activity.ScoreBenchActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;
import com.obmedor.benchmark.ranking.ScoreRecord;
import com.obmedor.benchmark.test3d.GlInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The benchmark run, from the home card's test button to the stored and shown result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BenchmarkRunTest {

    /**
     * Bit i of the flags given to start ticks BOXES[i]: 1 cpu, 2 gpu, 4 ram, 8 vm, 16 io, so 31
     * ticks all five.
     */
    private static final int[] BOXES = { R.id.custom_test_cpu, R.id.custom_test_gpu, R.id.custom_test_ram,
            R.id.custom_test_vm, R.id.custom_test_io };

    private final Application app = RuntimeEnvironment.getApplication();
    private final BenchmarkSettings settings = BenchmarkSettings.getInstance();
    /**
     * Set by start, so the stop tests can deliver their stop intent to the same service instance.
     */
    private ServiceController<BenchmarkService> service;
    private Activity main;

    /** The settings as a fresh start reads them (the main screen's home tab reloads them too). */
    @Before
    public void freshSettings() {
        // The shared settings instance is reloaded before each test so it matches what is stored.
        settings.refresh(app);
    }

    /** The next screen started that is an IndependentActivity (the others are left unopened). */
    private Activity nextFragmentScreen() {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!IndependentActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity screen = Robolectric.buildActivity(IndependentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the test screen from the home card, ticks the groups of flags and presses Start. */
    private ScoreBenchActivity start(int flags) {
        // Registers sizes for the data directory (100000 blocks, 50000 free and available), so
        // space queries on it return these numbers.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices(); // the main screen's bound service is not the run's
        main.findViewById(R.id.test_btn).performClick();
        Activity host = nextFragmentScreen();
        for (int i = 0; i < BOXES.length; i++) {
            ((CheckBox) host.findViewById(BOXES[i])).setChecked((flags & (1 << i)) != 0);
        }
        host.findViewById(R.id.custom_test_start).performClick();
        // The picker must close itself once the run starts.
        assertTrue(host.isFinishing());
        ScoreBenchActivity screen = Robolectric.buildActivity(ScoreBenchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The start was only recorded, so the service is built from that intent and run with start
        // id 1.
        service = Robolectric.buildService(BenchmarkService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return screen;
    }

    /**
     * Does Android's part until the progress screen closes: delivers the broadcasts and opens the
     * screens the run starts (closing them at once when closeEarly).
     */
    private void waitForEnd(ScoreBenchActivity screen, boolean closeEarly) throws Exception {
        // A 60-second wall-clock cap, because the tests run on worker threads and take real time.
        long end = System.currentTimeMillis() + 60000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                if (closeEarly) {
                    // Closing the screen straight after it opens acts like a user leaving the
                    // graphics test before it ends.
                    opened.pause().stop().destroy();
                }
            }
            // A short sleep gives the run's threads time between looper passes.
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
    }

    /** The run's end as the progress screen passed it on: UPDATE_ON_FINISHED. */
    private Intent finished() {
        Intent last = null;
        // The last matching broadcast wins, so only the run's final outcome is returned, or null
        // if none was sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.obmedor.benchmark.UPDATE_ON_FINISHED".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void runFromTheHomeCardStoresEveryScoreAndShowsThem() throws Exception {
        GlInfo.setEs2Supported(true);
        int runs = BenchmarkSettings.getTestCount();
        waitForEnd(start(31), false);
        // Message 3 marks a completed run; the tests below expect 1 for a cancel and 5 for a
        // failed graphics test.
        assertEquals(3, finished().getIntExtra("message", 0));
        assertEquals(runs + 1, BenchmarkSettings.getTestCount());
        int[] scores = { BenchmarkSettings.getMultitaskScore(), BenchmarkSettings.getDalvikScore(),
                BenchmarkSettings.getIntegerScore(), BenchmarkSettings.getFloatScore(),
                BenchmarkSettings.getIntegerSingleScore(), BenchmarkSettings.getFloatSingleScore(),
                BenchmarkSettings.getRamScore(), BenchmarkSettings.getRamSpeedScore(),
                BenchmarkSettings.getGraphics2dScore(), BenchmarkSettings.getGraphics3dScore(),
                BenchmarkSettings.getIoDatabaseScore(), BenchmarkSettings.getStorageWriteScore() };
        int total = 0;
        for (int i = 0; i < scores.length; i++) {
            // Each of the twelve item scores must be positive, and together they must add up to
            // the stored total.
            assertTrue("item " + i, scores[i] > 0);
            total += scores[i];
        }
        assertEquals(total, BenchmarkSettings.getTotalScore());
        assertTrue(settings.hasTestResult());
        assertTrue(settings.isVerified());
        // The 3D text must be a number followed by a resolution, e.g. 1234 [480x800].
        assertTrue(settings.getGpu3dText(), settings.getGpu3dText().matches("\\d+ \\[\\d+x\\d+\\]"));
        assertFalse(BenchmarkService.isRunning());

        shadowOf(Looper.getMainLooper()).idle();
        // The home card shows the same total once the main looper has run the UI update.
        assertEquals(String.valueOf(total), ((TextView) main.findViewById(R.id.score_text)).getText().toString());
        ScreenPng.save(main, "target/png/run-home.png");
        main.findViewById(R.id.detail_btn).performClick();
        Activity detail = nextFragmentScreen();
        assertEquals(String.valueOf(total), ((TextView) detail.findViewById(R.id.total_scores_text)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.total_score_verify).getVisibility());
    }

    @Test
    public void stopMidRunEndsWithTheCancelMessageAndNoScore() throws Exception {
        int runs = BenchmarkSettings.getTestCount();
        int total = BenchmarkSettings.getTotalScore();
        ScoreBenchActivity screen = start(31);
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds for the service's running total to reach 3, so the stop comes
        // during a test rather than before any test starts.
        while (BenchmarkService.totalScore < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ScreenPng.save(screen, "target/png/run-progress.png");
        screen.findViewById(R.id.stop).performClick();
        // The stop button's service start is only recorded, so it is delivered here to the running
        // instance as start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitForEnd(screen, false);
        Intent finished = finished();
        assertEquals(1, finished.getIntExtra("message", 0));
        assertEquals(app.getString(R.string.Testing_cancle), finished.getStringExtra("info"));
        // A cancelled run must leave both the run count and the total unchanged.
        assertEquals(runs, BenchmarkSettings.getTestCount());
        assertEquals(total, BenchmarkSettings.getTotalScore());
    }

    /** With only the I/O group (database, storage) ticked, the stop reaches the run in its database test. */
    @Test
    public void stopDuringTheDatabaseTestStoresNothing() throws Exception {
        int runs = BenchmarkSettings.getTestCount();
        // 16 ticks only the io group.
        ScoreBenchActivity screen = start(16);
        screen.findViewById(R.id.stop).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitForEnd(screen, false);
        // Waits up to 20 seconds for each TestRunnerThread still alive, so nothing the run does
        // can land after the count is read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TestRunnerThread) {
                thread.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished().getIntExtra("message", 0));
        assertEquals(runs, BenchmarkSettings.getTestCount());
    }

    @Test
    public void historyFileReadsBackWithAValidHash() throws Exception {
        File dir = new File(ScoreHistory.HISTORY_DIR);
        // Counts the files already there, so that the wait below can recognise the new one.
        int before = dir.exists() ? dir.list().length : 0;
        waitForEnd(start(4 | 16), false);
        long end = System.currentTimeMillis() + 10000;
        // The history file can appear after the progress screen finishes, so the directory is
        // polled for up to ten seconds.
        while ((!dir.exists() || dir.list().length == before) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        String name = null;
        for (String file : dir.list()) {
            // Keeps the name that sorts last as text, and loadLatest reads that file.
            name = name == null || file.compareTo(name) > 0 ? file : name;
        }
        ScoreRecord record = ScoreHistory.loadLatest(name);
        assertEquals(String.valueOf(BenchmarkSettings.getTotalScore()), record.getScore());
        assertTrue(record.isHashValid());

        File file = new File(dir, name);
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        FileWriter out = new FileWriter(file);
        // Prefixing a 1 to the stored score changes the data but leaves the stored hash as it was,
        // so validation must fail.
        out.write(xml.replace("<score>" + record.getScore(), "<score>1" + record.getScore()));
        out.close();
        assertFalse(ScoreHistory.loadLatest(name).isHashValid());
    }

    @Test
    public void graphicsScreenClosedBeforeItsEndFailsTheRun() throws Exception {
        int runs = BenchmarkSettings.getTestCount();
        // 2 ticks only the gpu group, and true closes each screen the run opens straight away.
        waitForEnd(start(2), true);
        // The run ends with message 5, and it is not counted.
        assertEquals(5, finished().getIntExtra("message", 0));
        assertEquals(runs, BenchmarkSettings.getTestCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The user also sees the failure in an alert dialog showing the bench_error text.
        assertEquals(app.getString(R.string.bench_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
