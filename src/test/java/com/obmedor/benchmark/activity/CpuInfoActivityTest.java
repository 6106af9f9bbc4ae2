/*
 * Opens the CPU info page from the home-screen widget's CPU area. It checks that the page lists
 * one row per core of the machine running the test, gets the CPU name from the replacement server,
 * and keeps that name in preferences. It also checks that the rows refresh to a frequency and
 * load, or to offline, within two seconds.
 */
package com.obmedor.benchmark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CpuInfoActivityTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        AppConfig.server = null;
    }

    @Test
    public void listsThisMachinesCoresAndRefreshes() throws Exception {
        // the home-screen widget's CPU figure opens the page
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        // Creates a widget instance and sends APPWIDGET_UPDATE to the provider, so it fills the
        // widget's views, including the CPU click target.
        int id = widgets.createWidget(com.obmedor.benchmark.widget.WidgetProvider.class, R.layout.widget_layout);
        app.sendBroadcast(new android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, com.obmedor.benchmark.widget.WidgetProvider.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the inflated widget view fires its click intent, which Robolectric records as a
        // started activity on the application.
        widgets.getViewFor(id).findViewById(R.id.cpu_layout).performClick();
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuInfoActivity.class.getName(), opened.getComponent().getClassName());
        CpuInfoActivity activity = Robolectric.buildActivity(CpuInfoActivity.class, opened).setup().get();
        ListView list = activity.findViewById(R.id.processor_list);
        // The adapter is set only after the cores are read, so the test waits up to 200 rounds of
        // 25 ms, about 5 s.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        int cores = 0;
        // Counts the host's cpuN entries under sysfs. With Math.max, a host showing none still
        // expects one row.
        for (String name : new File("/sys/devices/system/cpu").list()) {
            if (name.matches("cpu\\d+")) {
                cores++;
            }
        }
        assertEquals(Math.max(cores, 1), list.getAdapter().getCount());
        // the server names the CPU, and the name is kept for the next opening
        SharedPreferences kept = activity.getSharedPreferences("cpu_detail_info", 0);
        // The name comes back from the server and is stored under cpu_md, so the test waits for
        // that key before comparing.
        for (int i = 0; i < 200 && !kept.contains("cpu_md"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.cpuModel, kept.getString("cpu_md", ""));
        String before = ((String[]) list.getAdapter().getItem(0))[1];
        // Advances 2 s of looper time so the periodic refresh runs. The first row must then read
        // like "1200 MHz, 35%" or "offline", and before serves as the failure message.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(before, ((String[]) list.getAdapter().getItem(0))[1].matches("\\d+ MHz, \\d+%|offline"));
        String model = ((TextView) activity.findViewById(R.id.cpu_model)).getText().toString();
        // The label must contain the kept name, and that name must not be empty.
        assertTrue(model, model.contains(activity.cpuModel) && !activity.cpuModel.isEmpty());
        ScreenPng.save(activity, "target/png/cpu_info.png");
        activity.findViewById(R.id.cpu_info_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
