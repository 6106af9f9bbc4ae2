/*
 * Opens the ranking tab as a user would and checks what it shows against a ReplacementServer. With
 * a stored result, the three drawers fill with the chart, the world ranking and similar-score
 * rows, and rating and zoom dialogs appear; without one, the tab offers to start the test.
 * storeResult writes the settings the app reads as a finished run, and idleUntil polls while
 * running the main looper. openRankingTab builds the launcher, the main screen and the tab.
 */
package com.obmedor.benchmark.fragment;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.ranking.RankItem;
import com.obmedor.benchmark.view.ChartView;
import com.obmedor.benchmark.view.RatingDialog;
import com.obmedor.benchmark.view.SectionListDialog;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    /**
     * Started before each test and stopped after it, with AppConfig.server pointing at it in
     * between.
     */
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @After
    public void stopServer() {
        AppConfig.server = null;
        server.stop();
    }

    /** A stored result of every test group, made by this version of the app. */
    static void storeResult(Context context, int score3d) {
        // Written straight into the app's settings file; score_2 and score_9 add up to the total,
        // for example 4000 + 26000 = 30000 in the first test.
        context.getSharedPreferences("benchmark_settings", Context.MODE_PRIVATE).edit()
                .putInt("score_2", 4000).putInt("score_9", score3d).putInt("result_flags", 31)
                .putInt("result_version", 1).putBoolean("rank_update", true).commit();
        // refresh makes the settings singleton reread the file that was just written behind its
        // back.
        BenchmarkSettings.getInstance().refresh(context);
    }

    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 200 rounds, each sleeping 25 ms and advancing the looper 100 ms, so about 5 s of
        // real time and 20 s of looper time; it returns quietly on timeout and the caller's
        // asserts then fail.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** As the user gets there: the launcher opens the main screen, whose second tab is the ranking. */
    static RankingFragment openRankingTab() {
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        main.findViewById(R.id.main_tab_ranking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab's fragment has the tag main_page_1, counting pages from 0.
        return (RankingFragment) main.getSupportFragmentManager().findFragmentByTag("main_page_1");
    }

    @Test
    public void rankingTabShowsItsThreeDrawersWithData() throws Exception {
        storeResult(RuntimeEnvironment.getApplication(), 26000); // total 30000
        Map<String, String> noAccount = new HashMap<>(); // a device without an account, scored next to it
        noAccount.put("brand", "Acme");
        noAccount.put("model", "A1");
        noAccount.put("score", "29999");
        noAccount.put("imei", "acme-1");
        // Stored among the server's results; the loop further down checks that no similar-score
        // row carries an avatar ending in uid=-1.
        server.store.add("results", noAccount);
        RankingFragment tab = openRankingTab();
        // Waits until both the rank list and the chart container have content before anything is
        // checked.
        idleUntil(() -> tab.rankAdapter.getCount() > 0 && tab.chartContainer.getChildCount() > 0);
        assertTrue(tab.isVisible());

        // cross-range: sections of devices under their band; hot models: the bar chart
        assertTrue(tab.crossDrawer.isOpened());
        // Row 0 of the chart adapter is the first band's separator, whose text is the band's
        // score.
        assertEquals("40000", ((TextView) tab.chartAdapter.getView(0, null, tab.chartList)).getText());
        assertTrue(tab.chartContainer.getChildAt(0) instanceof ChartView);
        // world ranking: the device (rank 7), then the world list with the device among the others
        assertEquals(View.GONE, tab.beginTestView.getVisibility());
        assertEquals("My device", ((TextView) tab.rankAdapter.getView(0, null, tab.worldRankingList)).getText());
        // Row 0 is the My device header, so the device's own item is at row 1.
        RankItem mine = (RankItem) tab.rankAdapter.getItem(1);
        assertTrue(mine.isCurrent());
        assertEquals("7", mine.getRankText());
        // The world list starts at row 3, so its seventh entry is 3 + 6; that is the device with
        // rank 7, marked local with the 30000 total.
        RankItem seventh = (RankItem) tab.rankAdapter.getItem(3 + 6);
        assertEquals("local", seventh.getExtraInfo());
        assertEquals("30000", seventh.getScore());
        // similar scores: only devices with an account
        int similar = 0;
        for (int i = 0; i < tab.rankAdapter.getCount(); i++) {
            Object row = tab.rankAdapter.getItem(i);
            // Type 3 marks the similar-score rows.
            if (row instanceof RankItem && ((RankItem) row).getType() == 3) {
                similar++;
                assertFalse(((RankItem) row).getAvatar().endsWith("uid=-1"));
            }
        }
        assertTrue(similar > 0);

        // a good enough score against its model's average asks (once) for a rating
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // the zoom shows the sections full screen
        tab.crossDrawer.findViewById(R.id.zoom_cross).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SectionListDialog);
        ListView zoomed = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.full_screen_list_view);
        // The zoom dialog lists the same number of rows as the chart adapter.
        assertEquals(tab.chartAdapter.getCount(), zoomed.getAdapter().getCount());

        // a tap on a handle opens that drawer and closes the open one
        ((ViewGroup) tab.worldDrawer).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tab.worldDrawer.isOpened());
        assertFalse(tab.crossDrawer.isOpened());
        assertEquals(View.VISIBLE, tab.worldDrawer.getZoom().getVisibility());
    }

    @Test
    public void withoutResultTheTabOffersTheTest() throws Exception {
        // Clears any stored result so the tab has no score to rank.
        BenchmarkSettings.getInstance().clearResults();
        RankingFragment tab = openRankingTab();
        idleUntil(() -> tab.beginTestView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, tab.beginTestView.getVisibility());
        assertEquals(tab.getString(R.string.start_str),
                ((TextView) tab.beginTestView.findViewById(R.id.test_or_submit_btn)).getText());
    }
}
