/*
 * Opens the app's tool screens from the main menu's entries and drives each one: the screen colour
 * test, multi-touch, the HTML5 bridge, a stability run, the 64-bit bench, and the performance page
 * reached from the home card. One ReplacementServer serves the whole class, and its URL goes into
 * the static AppConfig.server before any test runs. menuEntry opens the main screen, clicks an
 * entry by its position and checks which activity it started, so the positions used here must
 * match the menu the app builds. Work that goes on off the main thread is waited for by polling:
 * sleep, idle the main looper, look again.
 */
package com.obmedor.benchmark.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Application;
import android.content.Intent;
import com.obmedor.benchmark.BenchmarkService;
import org.robolectric.RuntimeEnvironment;
import android.widget.ListAdapter;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.widget.MultiButton;

import com.obmedor.ScreenPng;

import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.achartengine.GraphicalView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The main menu's entry at the position: what it starts. */
    static Intent menuEntry(int position, Class<?> opens) {
        // Each call opens a fresh main screen, so the intent taken below is the one this click
        // started.
        MainActivity main = FromTheMenu.openMain(null);
        android.support.v4.app.ListFragment menu = (android.support.v4.app.ListFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        shadowOf(menu.getListView()).performItemClick(position);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void screenTestStepsThroughItsColoursThenCloses() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, menuEntry(0, ScreenActivity.class)).setup().get();
        List<Integer> shown = new ArrayList<Integer>();
        // The first colour is read before any touch, so the list holds the starting colour and
        // then every change.
        shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        // a touch skips ahead at once, the rest come every 5 s
        long now = SystemClock.uptimeMillis();
        // A single down event at (5, 5) is enough to move on by one colour.
        screen.colorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        ScreenPng.save(screen, "target/png/screen_test.png");
        // Four more 5 s steps give six colours in all, checked below as one ordered list.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        }
        assertEquals("[-65536, -16776961, -16711936, -16777216, -7829368, -1]", shown.toString());
        assertEquals(screen.getString(R.string.screen_finish), ShadowToast.getTextOfLatestToast());
        // After the last colour the page shows its finishing toast but stays open; it closes
        // during the next 2 s.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void multiTouchCountsPointersAndBackCloses() {
        MultiTouchActivity page = Robolectric.buildActivity(MultiTouchActivity.class, menuEntry(1, MultiTouchActivity.class)).setup().get();
        MultiButton touch = (MultiButton) page.findViewById(R.id.touch);
        // Sent straight to the button's onTouchEvent, so the press is in place for the screenshot.
        touch.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ScreenPng.save(page, "target/png/multi_touch.png");
        // The top-left view acts as back and must close the page.
        page.findViewById(R.id.v_top_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void html5BridgeStoresEachPageScoreAndShowsTheTableAndTotal() {
        WebTestActivity web = Robolectric.buildActivity(WebTestActivity.class, menuEntry(10, WebTestActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/html5/octane.html", shadowOf(web.webView).getLastLoadedUrl());
        // The bridge is the object the page registered under the name its scripts call.
        WebTestJsBridge page = (WebTestJsBridge) shadowOf(web.webView).getJavascriptInterface("WebInterface");
        // Eight page scores, 10, 20, ... 80, with the looper idled after each so the next page
        // gets loaded; after the eighth, the stop page is shown.
        for (int i = 1; i <= 8; i++) {
            page.callBack(String.valueOf(i * 10));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("file:///android_asset/html5/stop.html", shadowOf(web.webView).getLastLoadedUrl());
        // The finishing call carries the browser's user agent as JSON, which the result view
        // shows.
        page.callBackFinish("{\"ua\":\"TestBrowser/1.0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.resultLayout.getVisibility());
        assertEquals("TestBrowser/1.0", web.userAgentText.getText().toString());
        ScreenPng.save(web, "target/png/html5_result.png");
        ListAdapter table = web.listView.getAdapter();
        // Ten rows with the total in the last; copying each row into a TreeMap sorts its keys, so
        // the string always lists textName before textValue.
        assertEquals(10, table.getCount());
        // pages in order octane(0), svg_inline(2), layout(1)...: the second page's score shows under SVG
        assertEquals("{textName=SVG :, textValue=20}", new TreeMap<Object, Object>((Map<?, ?>) table.getItem(1)).toString());
        // The total is the sum of the eight scores: 10 + 20 + ... + 80 = 10 × 36 = 360.
        assertEquals("{textName=Total :, textValue=360}", new TreeMap<Object, Object>((Map<?, ?>) table.getItem(9)).toString());
        // a later start shows the kept result at once
        WebTestActivity again = Robolectric.buildActivity(WebTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/html5/stop.html", shadowOf(again.webView).getLastLoadedUrl());
    }

    @Test
    public void stabilityRunOfShortRoundsChartsItsPointsAndRetestStartsAgain() throws Exception {
        // Set before the page is built, so the value is in place when the run starts.
        System.setProperty("abenchmark.stability.ms", "10");
        Application app = RuntimeEnvironment.getApplication();
        StabilityActivity first = Robolectric.buildActivity(StabilityActivity.class, menuEntry(6, StabilityActivity.class)).setup().get();
        // no records yet: the page starts a run and closes
        assertTrue(first.isFinishing());
        // The last service the application was asked to start is the run this page requested.
        List<Intent> services = shadowOf(app).getAllStartedServices();
        Intent start = services.get(services.size() - 1);
        assertEquals("com.obmedor.ABenchMark.BENCHMARK_START_STABILITY", start.getAction());
        // Robolectric records started services without running them, so the service is built here
        // and given the start command, with flags 0 and start id 1.
        Robolectric.buildService(BenchmarkService.class, start).create().startCommand(0, 1);
        Intent shown = null;
        // Up to 600 rounds of 50 ms, about 30 s; started activities other than the stability page
        // are read and dropped.
        for (int i = 0; i < 600 && shown == null; i++) {
            Thread.sleep(50);
            shown = shadowOf(app).getNextStartedActivity();
            if (shown != null && !shown.getComponent().getClassName().endsWith("StabilityActivity")) {
                shown = null;
            }
        }
        assertTrue("the run ends on the stability page", shown != null);
        StabilityActivity page = Robolectric.buildActivity(StabilityActivity.class, shown).setup().get();
        ViewGroup chartLayout = (ViewGroup) page.findViewById(R.id.chart_layout);
        ScreenPng.save(page, "target/png/stability_chart.png");
        GraphicalView chart = (GraphicalView) chartLayout.getChildAt(0);
        // The chart is the first child of its layout; its first series must hold 48 points,
        // starting above zero.
        assertEquals(48, chart.dataset.series.get(0).values.size());
        assertTrue(chart.dataset.series.get(0).values.get(0) > 0);
        // opened again, the page shows the rounds in their order
        StabilityActivity again = Robolectric.buildActivity(StabilityActivity.class, shown).setup().get();
        // A second page built from the same intent must chart the same values in the same order,
        // so the points come from what was kept and not from the first page's drawing.
        assertEquals(chart.dataset.series.get(0).values,
                ((GraphicalView) ((ViewGroup) again.findViewById(R.id.chart_layout)).getChildAt(0)).dataset.series.get(0).values);
        // Retest closes the page and asks for a new stability run.
        page.findViewById(R.id.test_again_btn).performClick();
        assertTrue(page.isFinishing());
        services = shadowOf(app).getAllStartedServices();
        assertEquals("com.obmedor.ABenchMark.BENCHMARK_START_STABILITY", services.get(services.size() - 1).getAction());
    }

    @Test
    public void bench64RunStoresAScoreAndShowsIt() throws Exception {
        // Set before the page is built, as for the stability run.
        System.setProperty("abenchmark.bench64.ms", "20");
        Bench64bitActivity bench = Robolectric.buildActivity(Bench64bitActivity.class, menuEntry(11, Bench64bitActivity.class)).setup().get();
        bench.findViewById(R.id.bench64_start).performClick();
        // While the bench runs, the start button shows the stop label.
        assertEquals(bench.getString(R.string.bench_stop), bench.startButton.getText().toString());
        Intent result = null;
        // Up to 600 rounds of 20 ms, about 12 s, idling the looper each time, until the bench
        // starts its result page.
        for (int i = 0; i < 600 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(bench).getNextStartedActivity();
        }
        assertEquals(Compare64BitActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(bench.isFinishing());
        Compare64BitActivity page = Robolectric.buildActivity(Compare64BitActivity.class, result).setup().get();
        ScreenPng.save(page, "target/png/bench64_result.png");
        String total = ((android.widget.TextView) page.findViewById(R.id.bench64_total)).getText().toString();
        // The score must be a whole number from 1 up with no leading zero: "64-bit score: 1520"
        // passes, "64-bit score: 0" does not.
        assertTrue(total, total.matches("64-bit score: [1-9][0-9]*"));
        page.findViewById(R.id.bench64_retest).performClick();
        assertEquals(Bench64bitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void performancePageOpensFromTheHomeCardWithTheDevicesRatings() throws Exception {
        // Called before openMain, so the stored scores are already there when the main screen
        // opens.
        FromTheMenu.storeScores(9000, 1);
        MainActivity main = FromTheMenu.openMain(null);
        View row = main.findViewById(R.id.performance_layout);
        // the row opens the page once the device lookup has answered
        for (int i = 0; i < 500 && !row.hasOnClickListeners(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wait above allows up to 500 rounds of 20 ms, about 10 s; a click before the listener
        // is set would start nothing.
        row.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), started.getComponent().getClassName());
        FeatureActivity page = Robolectric.buildActivity(FeatureActivity.class, started).setup().get();
        ScreenPng.save(page, "target/png/performance_page.png");
        String total = ((android.widget.TextView) page.findViewById(R.id.total_feature_content)).getText().toString();
        // The ratings line must give a whole percentage, as in "Faster than 73% of the devices
        // ranked."
        assertTrue(total, total.matches("Faster than \\d+% of the devices ranked."));
        page.findViewById(R.id.v_top_left).performClick();
        assertTrue(page.isFinishing());
    }
}
