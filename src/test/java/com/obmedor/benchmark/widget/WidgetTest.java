/*
 * One Robolectric test, with native graphics, that follows the home screen widget from its update
 * to its removal. It sets fake memory and a sticky battery broadcast, creates a widget and sends
 * the update broadcast. It then starts the WidgetService that the provider asked for and checks
 * the figures the widget shows, what its taps do, and that the alarm it scheduled is gone once the
 * widget is disabled.
 */
package com.obmedor.benchmark.widget;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.ScreenPng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void updateShowsBatteryMemoryAndCpuAndTheAlarmGoesWithTheLastWidget() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4000 MiB in total with 1000 free gives 75% used. Raising the free memory to 2000 later
        // gives 50%.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1000L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Level 40 on a scale of 50 is 80%. The temperature is in tenths of a degree Celsius, so
        // 366 is 36.6 and the widget shows 37. The broadcast is sticky, so it is still there when
        // the service reads it later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 366));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);

        // the home screen's update: the provider starts the service, which the system then runs
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started service, so the test runs it itself with the same
        // intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.obmedor.benchmark.ACTION_START_UPDATE", start.getAction());
        Robolectric.buildService(WidgetService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.battery_temprature_pre, 37), text(view, R.id.battery_temp_text));
        assertEquals(80, ((ProgressBar) view.findViewById(R.id.battery_level_progressbar)).getProgress());
        assertEquals(app.getString(R.string.mem_usage_pre, 75), text(view, R.id.mem_usage_text));
        // Nothing sets the CPU figure, so only its form is checked.
        assertTrue(text(view, R.id.cpu_usage_text).matches("CPU \\d+%"));

        // the memory figure's tap cleans memory and shows the new use
        memory.availMem = 2000L << 20;
        view.findViewById(R.id.memory_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mem_usage_pre, 50), text(view, R.id.mem_usage_text));
        // Puts the widget's view into a plain activity only to render the screenshot.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        home.setContentView(view, new android.view.ViewGroup.LayoutParams(-1, -2));
        ScreenPng.save(home, "target/png/widget.png");
        view.findViewById(R.id.battery_layout).performClick();
        // The battery figure's tap opens the benchmark's start screen, and the CPU figure's tap
        // opens CPU_INFO_ACTIVITY.
        assertEquals(ABenchMarkStart.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.cpu_layout).performClick();
        assertEquals(WidgetProvider.CPU_INFO_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The update left exactly one alarm. Disabling the last widget must cancel it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
                .setComponent(new ComponentName(app, WidgetProvider.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
