/*
 * Tests RankingData and ResultLoader directly against a ReplacementServer, with no screens.
 * Offline, the chart comes from the asset shipped with the app, and a query places the device
 * among the server's reference devices. A submitted result then outranks them and changes the
 * server's chart, and malformed rank files are still read. result builds the query string the app
 * sends; the file tests write straight to JNILIB.getRankPath() and then call the parser on it.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingDataTest {

    /**
     * The Robolectric application; each test gets a fresh one.
     */
    private final Context context = RuntimeEnvironment.getApplication();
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

    /**
     * score3d is a quarter of score by integer division, for example 30000 gives 7500 and 100
     * gives 25; model and imei tell devices apart.
     */
    static String result(String model, String imei, int score) {
        return "brand=test&model=" + model + "&device=dev&imei=" + imei + "&version=4.4&score=" + score
                + "&score3d=" + score / 4;
    }

    @Test
    public void chartWithoutNetworkIsTheShippedAssetInItsPages() {
        // With no active network, loadChart has to fall back to the asset shipped with the app.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<ScoreItem> chart = RankingData.loadChart(context);

        // The asset is file version 1; the server's chart later reads as version 2.
        assertEquals(1, RankingData.getChartInfo().getFileVersion());
        assertEquals(4, RankingData.getChartInfo().getPageCount());
        // the cross-range page (0) starts with the first band's separator; the bar chart (page 1) has ten models
        assertTrue(chart.get(0).isSeparator() && chart.get(0).isOnPage(0));
        assertEquals("40000", chart.get(0).getScoreText());
        List<ScoreItem> bars = new ArrayList<>();
        for (ScoreItem item : chart) {
            // isOnPage picks items by page, so separators and rows of other pages are not counted.
            if (item.isOnPage(1)) {
                bars.add(item);
            }
        }
        assertEquals(10, bars.size());
        assertEquals("Galaxy S5", bars.get(0).getLabelOrDefault());
        assertEquals(36420, bars.get(0).getScoreValue());
        assertEquals(9469, bars.get(0).getGraphics3dScore()); // <score3d>
    }

    @Test
    public void rankListShowsTheDeviceAmongOthersInOrder() {
        assertTrue(RankingData.queryRank(result("MyPhone", "imei-1", 30000)));
        List<RankItem> list = RankingData.getRankList();

        RankItem current = list.get(0);
        assertTrue(current.isCurrent());
        assertEquals("7", current.getRankText()); // its rank: six reference devices score more
        assertEquals(30000, BenchmarkSettings.getInstance().getAverageScore()); // of its model
        List<RankItem> world = new ArrayList<>();
        for (RankItem item : list) {
            // Type 2 marks the world-ranking rows.
            if (item.getType() == 2) {
                world.add(item);
            }
        }
        // Thirteen world rows including the device, in non-increasing score order, with the device
        // at index 6 and so six above it.
        assertEquals(13, world.size());
        for (int i = 1; i < world.size(); i++) {
            assertTrue(Integer.parseInt(world.get(i - 1).getScore()) >= Integer.parseInt(world.get(i).getScore()));
        }
        assertEquals("MyPhone", world.get(6).getDevice());
        assertEquals("local", world.get(6).getExtraInfo());
    }

    @Test
    public void submittedResultComesBackRanked() throws Exception {
        String best = result("FastPhone", "imei-2", 50000);
        // submitResult posts the result and returns the parsed reply; its files go under filesDir.
        BenchmarkResult reply = ResultLoader.submitResult(new BenchmarkResult(), context.getFilesDir().getPath(), best);
        assertTrue(reply.isComplete());
        // After submitting, the hash in the second field of JNILIB's cache info, split on the
        // literal separator, is recorded as saved.
        assertTrue(BenchmarkSettings.getInstance().isHashSaved(JNILIB.getCacheInfo().split("\\|\\$\\|")[1]));

        // Querying with a weak device scoring 100 fetches the world list, where the 50000 result
        // is now first.
        assertTrue(RankingData.queryRank(result("SlowPhone", "imei-3", 100)));
        RankItem first = null;
        for (RankItem item : RankingData.getRankList()) {
            // Keeps only the first world row.
            if (item.getType() == 2 && first == null) {
                first = item;
            }
        }
        assertEquals("FastPhone", first.getDevice());
        assertEquals("1", first.getRankText());
        // and the chart from the server has its model on top
        List<ScoreItem> chart = RankingData.loadChart(context);
        assertEquals(2, RankingData.getChartInfo().getFileVersion());
        // The top model is at row 1, after the chart's leading row.
        assertEquals("FastPhone", chart.get(1).getLabelOrDefault());
    }

    @Test
    public void rankFileWithTwoFlaggedItemsAndBadAverageStillParses() throws Exception {
        // Two items both marked current, the first with a non-numeric avgscore: both are kept, and
        // the average comes from the one that parses, 5.
        FileWriter out = new FileWriter(JNILIB.getRankPath());
        out.write("<ranking><item><score>1</score><current>1</current><avgscore>n/a</avgscore></item>"
                + "<item><score>2</score><current>1</current><avgscore>5</avgscore></item></ranking>");
        out.close();
        RankingData.loadRankList();
        assertEquals(2, RankingData.getRankList().size());
        assertEquals(5, BenchmarkSettings.getInstance().getAverageScore());
    }

    @Test
    public void replyThatIsNoResultIsNotComplete() throws Exception {
        FileWriter out = new FileWriter(JNILIB.getRankPath());
        // A reply that is no ranking document must clear complete even when it was set before
        // parsing.
        out.write("<html>busy</html>");
        out.close();
        BenchmarkResult result = new BenchmarkResult();
        result.setComplete(true);
        assertFalse(ResultLoader.parseResultFile(result, JNILIB.getRankPath()).isComplete());
    }
}
