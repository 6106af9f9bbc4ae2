package com.obmedor.benchmark.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.RestartService;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final File history = new File(ScoreHistory.HISTORY_DIR);

    @Before
    public void emptyHistory() {
        history.mkdirs();
        for (File f : history.listFiles()) {
            f.delete();
        }
    }

    private File writeRun(String name, String content) throws Exception {
        File file = new File(history, name + ".xml");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historySizeChoiceTrimsStoredRuns() throws Exception {
        for (int day = 1; day <= 7; day++) {
            writeRun("2020-01-0" + day + " 10_00_00", "run " + day);
        }
        SettingsActivity settings = open();
        settings.findViewById(R.id.num_history_title_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.number_listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The stored size (10 by default) is the checked row.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_auto)).isChecked());

        list.performItemClick(list.getChildAt(0), 0, 0); // "5"
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("key_max_scores_number", null));
        String[] left = history.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] { "2020-01-03 10_00_00.xml", "2020-01-04 10_00_00.xml",
                "2020-01-05 10_00_00.xml", "2020-01-06 10_00_00.xml", "2020-01-07 10_00_00.xml" }, left);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backupThenRestoreBringsChangedScoresBack() throws Exception {
        File run = writeRun("2020-01-01 10_00_00", "<scores><item><score>5000</score></item></scores>");
        BenchmarkSettings.getInstance().setFinished(true);
        SettingsActivity settings = open();
        File result = new File(settings.getFilesDir().getParentFile(), "shared_prefs/benchmark_settings.xml");
        byte[] saved = Files.readAllBytes(result.toPath());
        settings.findViewById(R.id.backupfiles_title_text).performClick();
        confirm();
        assertEquals(settings.getString(R.string.backup_succeed), ShadowToast.getTextOfLatestToast());

        BenchmarkSettings.getInstance().setFinished(false);
        Files.write(run.toPath(), "<scores><item><score>99999</score></item></scores>".getBytes("UTF-8"));
        File later = writeRun("2020-01-02 10_00_00", "after the backup");
        settings.findViewById(R.id.restorefiles_title_text).performClick();
        confirm();

        assertEquals("<scores><item><score>5000</score></item></scores>",
                new String(Files.readAllBytes(run.toPath()), "UTF-8"));
        assertTrue(!later.exists());
        assertArrayEquals(saved, Files.readAllBytes(result.toPath()));
        assertEquals(settings.getString(R.string.restore_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        Intent restore = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.obmedor.ABenchMark.BENCHMARK_RESTORE_MESSAGE", restore.getAction());

        // MainActionReceiver's answer to the broadcast: the app restarts through RestartService.
        RestartService.startRestart(settings);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RestartService service = Robolectric.buildService(RestartService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obmedor.ABenchMark.ABenchMarkStart", relaunch.getComponent().getClassName());
    }
}
