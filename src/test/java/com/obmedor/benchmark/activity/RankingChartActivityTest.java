/*
 * Follows one finished run from the launcher screen to the ranking chart: a score of 30000 written
 * into the preferences is what the run reports, the finish broadcast makes the main screen open
 * RankingChartActivity, and the chart's bars come from the replacement server's ranking. The
 * chart's labels are captured by drawing it onto a Canvas that only records drawText calls, which
 * shows where the device's bar sits among the others. A server per test, started in startServer
 * and stopped in stopServer, keeps AppConfig.server pointing at a live host.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.obmedor.benchmark.share.ShareDialog;
import com.obmedor.benchmark.view.ChartView;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingChartActivityTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // bars that earlier tests of this sandbox left animating would hold back this chart's frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    @After
    public void stopServer() {
        AppConfig.server = null;
        server.stop();
    }

    @Test
    public void finishedRunOpensTheChartWithTheDeviceBarAmongTheOthers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so refresh, which makes BenchmarkSettings reread these
        // preferences, already sees them.
        app.getSharedPreferences("benchmark_settings", 0).edit().putInt("score_9", 30000)
                .putInt("result_flags", 31).putInt("result_version", 1).commit();
        BenchmarkSettings.getInstance().refresh(app);
        BenchmarkSettings.getInstance().cancelTest(); // a plain run, not a device verification
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        // the run's end, as ScoreBenchReceiver passes it on
        app.sendBroadcast(new Intent("com.obmedor.benchmark.UPDATE_ON_FINISHED").putExtra("message", 3));
        // Delivers the broadcast so the main screen acts on the finished run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The first start also opens other screens, so started intents are taken from the queue
        // until the chart's one comes up.
        while (!RankingChartActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity(); // screens of the first start
        }
        RankingChartActivity chart = Robolectric.buildActivity(RankingChartActivity.class, opened).setup().get();
        ViewGroup container = (ViewGroup) chart.findViewById(R.id.char_container);
        // The chart's data comes back off the main thread: up to 200 rounds, 25 ms apart, until
        // the container holds its ChartView.
        for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChartView view = (ChartView) container.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the bars grow, then the chart is saved
        assertNotNull(ScreenshotUtil.getChartFile());

        // the rows' labels, top down (each is drawn with its shadow first)
        final List<String> labels = new ArrayList<>();
        // A 10 by 10 bitmap is enough, since only the text passed to drawText is kept, never the
        // pixels.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Texts made only of digits are scores and are skipped; a text equal to the one
                // just kept is its shadow's second draw and is dropped, so each label is listed
                // once.
                if (!text.matches("\\d+") && (labels.isEmpty() || !labels.get(labels.size() - 1).equals(text))) {
                    labels.add(text);
                }
            }
        });
        // Labels run top down, so the row just above the device's own one has a higher score and
        // the rows below lower ones.
        int mine = 0;
        while (!labels.get(mine).startsWith(chart.getString(R.string.my_device_prefix))) {
            mine++;
        }
        assertTrue(labels.get(mine).endsWith(" 30000"));
        assertEquals("LG G3", labels.get(mine - 1)); // 33050
        assertTrue(labels.indexOf("Nexus 5") > mine); // 27310

        chart.findViewById(R.id.detail_btn).performClick();
        assertEquals(IndependentActivity.class.getName(),
                shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
        View share = chart.findViewById(R.id.show_btn); // or, with an action bar, the menu's share
        // Which share control exists depends on whether the screen shows an action bar.
        if (share.getVisibility() == View.VISIBLE) {
            share.performClick();
        } else {
            shadowOf(chart).clickMenuItem(R.id.menu_share);
        }
        // Either control must open ShareDialog.
        assertEquals(ShareDialog.class.getName(),
                shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }
}
