/*
 * Robolectric tests of the main screen: each test opens it through FromTheMenu.openMain, drives it
 * by clicks, posted handler messages or broadcasts, then advances the main looper with idle so
 * that delayed work and animations finish before the assertions. A ReplacementServer started once
 * for the class on port 0 serves the app's network calls, and its URL goes into the static
 * AppConfig.server that the app reads. Before each test the stored scores are set back to zero, so
 * a score one test stores cannot reach another test's home card.
 */
package com.obmedor.benchmark.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Static because it is shared by every test and is started and stopped by the class-level
     * hooks startServer and stopServer.
     */
    private static ReplacementServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; getUrl then reports the one it took.
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void noResult() {
        FromTheMenu.storeScores(0, 0);
    }

    /**
     * Runs the main looper as if ms milliseconds had passed, so messages and animations due within
     * that time run: 100 ms for a tab switch, 400 for the menu to slide open, 600 for it to close.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fails the test with a cast or null error if the id is not a TextView on that screen.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenOpensWithItsTabs() {
        // Opened without an intent: the home page is shown, the ranking page is hidden and the
        // brand field shows Build.BRAND.
        MainActivity main = FromTheMenu.openMain(null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_page_0");
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("main_page_1");
        assertTrue(home.isVisible());
        assertTrue(ranking.isHidden());
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        assertEquals(android.os.Build.BRAND, text(main, R.id.pinpai));

        main.findViewById(R.id.main_tab_ranking).performClick();
        // The tab switch runs through the looper, so visibility is only checked after idling.
        idle(100);
        assertTrue(ranking.isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void menuSlidesOpenAndAnEntryStartsItsScreen() {
        MainActivity main = FromTheMenu.openMain(null);
        main.findViewById(R.id.main_menu_btn).performClick();
        idle(400);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        ScreenPng.save(main, "target/png/main-menu.png");

        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        ListView list = menu.getListView();
        // Item 1 of the menu list starts the multi-touch screen; getNextStartedActivity takes that
        // intent from Robolectric's queue of started activities.
        shadowOf(list).performItemClick(1);
        assertEquals(MultiTouchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry also closes the menu, which takes the longer idle.
        idle(600);
        assertFalse(main.getSlidingMenu().isMenuShowing());

        // the login screen's result: the menu's button offers logout
        AccountManager.getInstance().login(main, "ann@example.com", "t0ken", "Ann");
        idle(100);
        assertEquals(main.getString(R.string.logout),
                ((Button) menu.getView().findViewById(R.id.login_out_btn)).getText().toString());
        AppConfig.isDefault = false;
    }

    @Test
    public void postedMessagesReachTheContent() {
        // Messages given to MainActivity.postMessage are handled on the main looper: what 1 with
        // arg1 1 selects the ranking tab, what 2 reloads the home card from the stored scores,
        // what 3 opens a popup list.
        MainActivity main = FromTheMenu.openMain(null);
        Message toRanking = new Message();
        toRanking.what = 1;
        toRanking.arg1 = 1;
        MainActivity.postMessage(toRanking);
        idle(100);
        assertTrue(main.findViewById(R.id.main_tab_ranking).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_page_1").isVisible());

        // a result arrives while the main screen is open (message 2): the home card shows it
        FromTheMenu.storeScores(1000, 1);
        Message update = new Message();
        update.what = 2;
        MainActivity.postMessage(update);
        idle(100);
        // The card must show the score stored after the screen opened, which only message 2 makes
        // it reread.
        assertEquals("" + BenchmarkSettings.getTotalScore(), text(main, R.id.score_text));

        Message popup = new Message();
        popup.what = 3;
        MainActivity.postMessage(popup);
        idle(100);
        Dialog list = ShadowDialog.getLatestDialog();
        // Clicking the popup's message entry both dismisses the popup and starts the message
        // center.
        list.findViewById(R.id.popup_message).performClick();
        assertFalse(list.isShowing());
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCardShowsTheStoredScoreAndDetailShowsEachTest() {
        // Scores are stored before openMain, so the card reads them while the screen is built.
        FromTheMenu.storeScores(1000, 1);
        MainActivity main = FromTheMenu.openMain(null);
        String total = "" + BenchmarkSettings.getTotalScore();
        assertEquals(total, text(main, R.id.score_text));
        ScreenPng.save(main, "target/png/main-home.png");

        main.findViewById(R.id.detail_btn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The detail screen is built from the intent the main screen started, so its extras reach
        // IndependentActivity as on a device.
        IndependentActivity detail = Robolectric.buildActivity(IndependentActivity.class, open).setup().get();
        idle(100);
        assertEquals(total, text(detail, R.id.total_scores_text));
        assertEquals("" + BenchmarkSettings.getIntegerScore(), text(detail, R.id.cpu_int_text));
        assertEquals("" + BenchmarkSettings.getStorageWriteScore(), text(detail, R.id.io_sdw_text));
        ScreenPng.save(detail, "target/png/score-detail.png");
    }

    @Test
    public void automaticExitIsTakenOnlyFromTheAnnouncedPackage() {
        // The ready intent and each exit broadcast carry JNILIB.getData of a package name and the
        // key; an exit whose data was made for another package must leave the screen open, and one
        // made for the announced package must finish it.
        String key = MainActivity.ACTION_BENCHMARK_READY;
        Intent ready = new Intent().putExtra(key, JNILIB.getData("org.example.driver", key));
        MainActivity main = FromTheMenu.openMain(ready);

        Intent exit = new Intent("com.obmedor.benchmark.EXIT_AUTO_BENCH");
        app.sendBroadcast(exit.putExtra("data", JNILIB.getData("org.example.other", key)));
        idle(100);
        assertFalse(main.isFinishing());
        // The same exit intent is sent again; putExtra replaces its earlier "data" extra.
        app.sendBroadcast(exit.putExtra("data", JNILIB.getData("org.example.driver", key)));
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        // The first back press only shows a dialog; cancel keeps the screen, and a second press
        // answered with confirm finishes it.
        MainActivity main = FromTheMenu.openMain(null);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit_cancel_btn).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm_btn).performClick();
        assertTrue(main.isFinishing());
    }
}
