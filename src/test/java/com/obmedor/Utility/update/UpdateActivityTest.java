/*
 * Drives the app's update check against a ReplacementServer started on a free port for each test,
 * with UpdateHandler's published version cleared first. UpdateActivity is reached the way the user
 * reaches it, through settings. The main looper is then pumped while the server's answer arrives
 * off the main thread. Tests cover the latest-version message, a newer version downloaded to an
 * install intent, an unreachable server, the start-up check and version-name comparison.
 */
package com.obmedor.Utility.update;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.preference.PreferenceManager;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.activity.DownloadAPKActivity;
import com.obmedor.benchmark.activity.FromTheMenu;
import com.obmedor.benchmark.activity.SettingsActivity;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;
import com.obmedor.server.UpdateHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateActivityTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and its URL is read back so the app's
        // requests go there.
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // Clears whatever an earlier test published, so unless a test publishes a version the
        // server reports nothing newer.
        UpdateHandler.reset();
        BenchmarkSettings.autoUpdate = false; // the check at the start is autoUpdateSettingDecidesTheCheckAtStart's
    }

    @After
    public void stopServer() {
        server.stop();
        // AppConfig.server is static and outlives the test, so it is cleared to keep later tests
        // from using a stopped server.
        AppConfig.server = null;
    }

    /** From the app's start, menu → settings → check for updates, until the server's answer is shown. */
    private UpdateActivity checkFromSettings() throws Exception {
        SettingsActivity settings = FromTheMenu.open(FromTheMenu.SETTINGS, SettingsActivity.class);
        settings.findViewById(R.id.check_update_title).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().visible().get();
        // Up to 100 rounds of 50 ms, about five seconds; each idle runs the callbacks the reply
        // posted. If the buttons never show, the caller's assertions fail instead.
        for (int i = 0; i < 100 && update.findViewById(R.id.update_buttons).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return update;
    }

    private String message(UpdateActivity update) {
        return ((TextView) update.findViewById(R.id.update_message)).getText().toString();
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        UpdateActivity update = checkFromSettings();
        assertEquals(update.getString(R.string.update_latest, "1.0"), message(update));
        assertEquals(View.GONE, update.findViewById(R.id.update_download).getVisibility());
        ScreenPng.save(update, "target/png/update_latest.png");
    }

    /** The activities started within two seconds, from anywhere. */
    private String startedWithin2s() throws Exception {
        StringBuilder started = new StringBuilder();
        // 40 rounds of 50 ms make the two seconds; the application's shadow sees starts from any
        // context, and the inner loop drains all of them each round.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.append(next.getComponent().getShortClassName()).append(' ');
            }
        }
        return started.toString();
    }

    @Test
    public void autoUpdateSettingDecidesTheCheckAtStart() throws Exception {
        // Version code 2, named 1.1, is newer than the installed 1.0, so a check at start would
        // open UpdateActivity.
        UpdateHandler.publish("ABenchMark", 2, "1.1", "", 1024);
        BenchmarkSettings.autoUpdate = true;
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // With autoUpdate true beforehand, this click turns the check at start off, which the
        // stored preference then confirms.
        settings.get().findViewById(R.id.auto_check_update_layout).performClick();
        settings.pause().stop();
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(settings.get()).getBoolean("setting_update", true));
        Robolectric.buildActivity(ABenchMarkStart.class).setup();
        assertTrue(!startedWithin2s().contains("UpdateActivity"));

        // The same settings screen is brought back and clicked once more, turning the check on
        // again.
        settings.restart().resume();
        settings.get().findViewById(R.id.auto_check_update_layout).performClick();
        Robolectric.buildActivity(ABenchMarkStart.class).setup();
        assertTrue(startedWithin2s().contains("UpdateActivity"));
    }

    @Test
    public void versionNamesCompareByNumber() {
        UpdateInfo info = new UpdateInfo();
        info.versionName = "1.10";
        // Parts compare as numbers: 10 beats 9, although "1.10" sorts before "1.9" as text.
        assertTrue(info.isNewerThanVersionName("1.9"));
        assertTrue(!info.isNewerThanVersionName("1.10.0"));
        // The larger first part decides, even when a later part carries letters.
        assertTrue(!info.isNewerThanVersionName("2.0beta"));
    }

    @Test
    public void unreachableServerSaysTheCheckFailed() throws Exception {
        // Stopped before the check, so the request finds no listener and the app must show the
        // failure text.
        server.stop();
        UpdateActivity update = checkFromSettings();
        assertEquals(update.getString(R.string.update_failed), message(update));
        assertEquals(View.GONE, update.findViewById(R.id.update_download).getVisibility());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        UpdateHandler.publish("ABenchMark", 2, "1.1", "Faster storage test.", 300 * 1024);
        UpdateActivity update = checkFromSettings();
        assertTrue(message(update).startsWith(update.getString(R.string.update_newer, "1.1", "1.0")));
        assertTrue(message(update).endsWith("Faster storage test."));
        ScreenPng.save(update, "target/png/update_newer.png");

        update.findViewById(R.id.update_download).performClick();
        Intent intent = shadowOf(update).getNextStartedActivity();
        assertEquals("ABenchMark_1.1.apk", intent.getStringExtra("file"));
        DownloadAPKActivity download = Robolectric.buildActivity(DownloadAPKActivity.class, intent).setup().get();
        Intent install = null;
        // Up to 200 rounds of 50 ms, ten seconds, for the download to finish and start the install
        // intent.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(download).getNextStartedActivity();
        }
        // One more idle lets the last progress update reach the screen before the percentage is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold exactly the published size, 300 × 1024 = 307200 bytes.
        assertEquals(300 * 1024, new File(install.getData().getPath()).length());
        assertEquals("100%", ((TextView) download.findViewById(R.id.ProgressText)).getText().toString());
        ScreenPng.save(download, "target/png/update_download.png");
    }
}
