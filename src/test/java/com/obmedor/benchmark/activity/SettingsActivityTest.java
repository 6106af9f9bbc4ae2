/*
 * Tests of the settings screen opened through FromTheMenu: choosing how many runs to keep trims
 * the history directory, and a backup followed by a restore brings the history files and the
 * benchmark_settings preferences file back as they were at backup time. Runs are written by
 * FromTheMenu.saveRun, one per day number, into ScoreHistory.HISTORY_DIR, which emptyHistory
 * clears before each test. Dialogs are answered by confirm, which presses the positive button and
 * then runs the looper so the work it posts is done.
 */
package com.obmedor.benchmark.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.RestartService;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    /**
     * Action of the broadcast a restore sends, searched for among both registered receivers and
     * sent broadcasts.
     */
    private static final String RESTORE = "com.obmedor.ABenchMark.BENCHMARK_RESTORE_MESSAGE";
    private final File history = new File(ScoreHistory.HISTORY_DIR);

    @Before
    public void emptyHistory() {
        // mkdirs comes first because listFiles returns null, not an empty array, when the
        // directory does not exist.
        history.mkdirs();
        for (File f : history.listFiles()) {
            f.delete();
        }
    }

    private SettingsActivity open() {
        return FromTheMenu.open(FromTheMenu.SETTINGS, SettingsActivity.class);
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historySizeChoiceTrimsStoredRuns() throws Exception {
        // Seven stored runs, day 1 the oldest.
        for (int day = 1; day <= 7; day++) {
            FromTheMenu.saveRun(day);
        }
        SettingsActivity settings = open();
        settings.findViewById(R.id.num_history_title_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.number_listview);
        // Measuring and laying out makes the ListView create its rows; without it getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The stored size (10 by default) is the checked row.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_auto)).isChecked());

        // Choosing 5 with seven runs stored removes the two oldest, days 1 and 2, and closes the
        // dialog.
        list.performItemClick(list.getChildAt(0), 0, 0); // "5"
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("key_max_scores_number", null));
        String[] left = history.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] { "2020-01-03 10_00_00.xml", "2020-01-04 10_00_00.xml",
                "2020-01-05 10_00_00.xml", "2020-01-06 10_00_00.xml", "2020-01-07 10_00_00.xml" }, left);
        assertTrue(!dialog.isShowing());
        ScreenPng.save(settings, "target/png/settings.png");
    }

    @Test
    public void backupThenRestoreBringsChangedScoresBack() throws Exception {
        File run = FromTheMenu.saveRun(1);
        // The run's text at backup time, compared with the file after restore.
        String xml = new String(Files.readAllBytes(run.toPath()), "UTF-8");
        BenchmarkSettings.getInstance().setFinished(true);
        SettingsActivity settings = open();
        // The preferences file's bytes at backup time, compared byte for byte after restore.
        File result = new File(settings.getFilesDir().getParentFile(), "shared_prefs/benchmark_settings.xml");
        byte[] saved = Files.readAllBytes(result.toPath());
        settings.findViewById(R.id.backupfiles_title_text).performClick();
        confirm();
        assertEquals(settings.getString(R.string.backup_succeed), ShadowToast.getTextOfLatestToast());

        BenchmarkSettings.getInstance().setFinished(false);
        // After the backup the first run's score is changed to 99999 and a second run is added, so
        // the restore has to undo both.
        Files.write(run.toPath(), xml.replaceFirst("<score>[^<]*<", "<score>99999<").getBytes("UTF-8"));
        File later = FromTheMenu.saveRun(2);
        // MainActionReceiver ends the process on the restore broadcast (System.exit): this test
        // takes its place, after checking that the main screen listens for it.
        BroadcastReceiver receiver = null;
        // Keeps the last receiver whose filter has the restore action, then unregisters it so the
        // restore broadcast cannot reach it.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receiver = w.intentFilter.hasAction(RESTORE) ? w.broadcastReceiver : receiver;
        }
        assertEquals("MainActionReceiver", receiver.getClass().getSimpleName());
        RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
        settings.findViewById(R.id.restorefiles_title_text).performClick();
        confirm();

        assertEquals(xml, new String(Files.readAllBytes(run.toPath()), "UTF-8"));
        assertTrue(!later.exists());
        assertArrayEquals(saved, Files.readAllBytes(result.toPath()));
        assertEquals(settings.getString(R.string.restore_succeed), ShadowToast.getTextOfLatestToast());
        // A restore finishes the settings screen and sends the restore broadcast.
        assertTrue(settings.isFinishing());
        Intent restore = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            restore = RESTORE.equals(sent.getAction()) ? sent : restore;
        }
        assertTrue(restore != null);

        // MainActionReceiver's answer to the broadcast: the app restarts through RestartService.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RestartService.startRestart(settings);
        // The main screen FromTheMenu left open is finished before the service runs.
        FromTheMenu.main.finish();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RestartService service = Robolectric.buildService(RestartService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // onStartCommand is called directly and the service stops itself later, so the loop waits
        // up to 100 rounds of 50 ms for that before checking the activity it started.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obmedor.ABenchMark.ABenchMarkStart", relaunch.getComponent().getClassName());
    }
}
