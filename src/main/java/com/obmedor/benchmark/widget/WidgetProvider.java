/*
 * App widget provider that shows battery, memory and CPU figures and wires the widget's taps. When
 * alarmManager is still null on this instance, onUpdate sets a five-minute repeating alarm that
 * broadcasts ACTION_UPDATE_WIDGET back to this provider. It also gives every widget its tap
 * targets: battery opens the start activity, memory broadcasts ACTION_CLEAN_MEMORY, and CPU opens
 * the CPU details activity. onReceive answers the alarm and the system update by starting
 * WidgetService polling and running onUpdate. It handles the memory tap inline. The static update
 * methods, called from the service side, push RemoteViews to every widget at once.
 */
package com.obmedor.benchmark.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;

public class WidgetProvider extends AppWidgetProvider {
    /** This provider's name (built on use: a receiver may be made before the application runs). */
    private static ComponentName widgetComponent(Context context) {
        return new ComponentName(context, WidgetProvider.class);
    }
    /**
     * The latest figures pushed, kept in static fields so every instance in the process shares
     * them. The battery and CPU texts are formatted from these.
     */
    private static int batteryLevel = 0;
    private static double batteryTemp = 0.0d;
    private static int memUsage = 0;
    private static long cpuUsage = 0;
    /** The CPU details page that the CPU figure opens (named, not linked: it is the CPU tool's). */
    static final String CPU_INFO_ACTIVITY = "com.obmedor.benchmark.activity.CpuInfoActivity";
    private AlarmManager alarmManager;
    /**
     * Set and cleared within one onReceive call, so it only blocks a second clean on this instance
     * while one is running.
     */
    private boolean memoryCleaning = false;

    /** Shows the views on every widget of this provider. */
    private static void updateWidgets(Context context, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(widgetComponent(context)), views);
    }

    /** Android 8 and later refuse to start a service while the app is in the background. */
    private static void startService(Context context, String action) {
        try {
            // The action travels on an explicit intent to WidgetService, whose onStartCommand
            // branches on it.
            context.startService(new Intent(action, null, context, WidgetService.class));
        } catch (IllegalStateException e) {
            // The failure is logged and dropped, and the widget keeps its last figures until a
            // later start succeeds.
            Logger.error("WidgetProvider", "startService " + action + ": " + e);
        }
    }

    /**
     * The broadcast of the refresh alarm (and, with ACTION_CLEAN_MEMORY, of the memory tap),
     * addressed to this provider: Android 8 and later hand implicit broadcasts to no receiver of a
     * manifest.
     */
    private static PendingIntent broadcast(Context context, String action) {
        Intent intent = new Intent(action).setClass(context, WidgetProvider.class);
        // The action is part of Intent equality, so the alarm and the memory tap get separate
        // PendingIntents even though both use request code 0. FLAG_IMMUTABLE is a mutability flag,
        // which Android 12 and later require on every PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * memUsed should be 0..100 because the bar's maximum is 100. Hiding the cleaning bar (GONE)
     * ends the indicator shown by ACTION_CLEAN_MEMORY.
     */
    static void updateMemoryWidget(Context context, int memUsed) {
        memUsage = memUsed;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // mem_usage_pre is formatted with the stored percentage.
        views.setTextViewText(R.id.mem_usage_text, context.getResources().getString(R.string.mem_usage_pre, memUsage));
        views.setProgressBar(R.id.clean_mem_progressbar, 100, memUsed, true);
        views.setViewVisibility(R.id.clean_mem_progressbar, View.GONE);
        updateWidgets(context, views);
    }

    static void updateBatteryWidget(Context context, int level, double temp, int status) {
        batteryLevel = level;
        batteryTemp = temp;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // A determinate bar with maximum 100, so level is read as a percentage.
        views.setProgressBar(R.id.battery_level_progressbar, 100, level, false);
        // Math.round returns a long, which is cast to int for the resource format. Example: 36.5
        // shows as 37.
        views.setTextViewText(R.id.battery_temp_text, context.getResources().getString(R.string.battery_temprature_pre, (int) Math.round(batteryTemp)));
        updateWidgets(context, views);
    }

    static void updateCpuWidget(Context context, long cpu) {
        // The value is clamped to 0..100: 120 shows as 100 and -3 as 0.
        if (cpu < 0) {
            cpuUsage = 0;
        } else if (cpu > 100) {
            cpuUsage = 100;
        } else {
            cpuUsage = cpu;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setTextViewText(R.id.cpu_usage_text, context.getResources().getString(R.string.cpu_usage_pre, (int) cpuUsage));
        updateWidgets(context, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.error("", "jdoe, WidgetProvider, onDeleted...");
        // ACTION_STOP_UPDATE makes the service stop itself. This is sent on every deletion,
        // whether or not other widgets of this provider remain.
        startService(context, "com.obmedor.benchmark.ACTION_STOP_UPDATE");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.error("", "jdoe, WidgetProvider, onDisabled...");
        super.onDisabled(context);
        // The last widget went: the alarm is cancelled with an equal PendingIntent (same request
        // code 0, action and target as in onUpdate), through the system's AlarmManager, since
        // this receiver instance is not the one that set it.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(broadcast(context, "com.obmedor.benchmark.ACTION_UPDATE_WIDGET"));
        this.alarmManager = null;
    }

    @Override
    public void onEnabled(Context context) {
        Logger.error("", "jdoe, WidgetProvider, onEnabled...");
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts, ACTION_APPWIDGET_UPDATE included,
        // to onUpdate, onDeleted, onEnabled and onDisabled. The checks below then run for every
        // action.
        super.onReceive(context, intent);
        Logger.error("", "jdoe, WidgetProvider, onReceive...");
        // A null intent gives a null action. Because the constants are the receivers of equals
        // below, a null action matches no branch.
        String action = intent == null ? null : intent.getAction();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if ("com.obmedor.benchmark.ACTION_UPDATE_WIDGET".equals(action) ||
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            startService(context, "com.obmedor.benchmark.ACTION_START_UPDATE");
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent(context)));
        } else if ("com.obmedor.benchmark.ACTION_CLEAN_MEMORY".equals(action)) {
            // The clean runs synchronously inside onReceive. The bar shown here stays visible
            // until updateMemoryWidget hides it with the new figure.
            if (!this.memoryCleaning) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                views.setViewVisibility(R.id.clean_mem_progressbar, View.VISIBLE);
                appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(widgetComponent(context)), views);
                this.memoryCleaning = true;
                Analytics.getInstance(ABenchmarkApplication.getContext()).logEvent("event_widget_memory_clear");
                CommonUtil.cleanMemory(context, false, CommonUtil.getRunningApps(context));
                updateMemoryWidget(context, CommonUtil.getMemoryUsage(context));
                this.memoryCleaning = false;
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.error("", "jdoe, WidgetProvider, onUpdate...");
        if (this.alarmManager == null) {
            // refresh the widget every five minutes
            this.alarmManager = (AlarmManager) context.getSystemService("alarm");
            // RTC alarms do not wake the device. The first broadcast fires 300000 ms from now, and
            // the alarm repeats at that interval.
            this.alarmManager.setRepeating(AlarmManager.RTC, 300000 + System.currentTimeMillis(), 300000, broadcast(context, "com.obmedor.benchmark.ACTION_UPDATE_WIDGET"));
        }
        for (int widgetId : appWidgetIds) {
            RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            // The battery tap opens the launcher activity with a flag extra. NEW_TASK together
            // with CLEAR_TASK starts it in a fresh task and clears whatever that task held.
            Intent intent = new Intent(context, ABenchMarkStart.class);
            intent.putExtra("com.obmedor.benchmark.REQUEST_BATTERY_USAGE_FROM_WIDGET", true);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent batteryIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            appWidgetViews.setOnClickPendingIntent(R.id.battery_layout, batteryIntent);

            // Click to clean memory
            PendingIntent cleanMemoryIntent = broadcast(context, "com.obmedor.benchmark.ACTION_CLEAN_MEMORY");
            // Each update hides the cleaning bar, so a bar left visible is reset here.
            appWidgetViews.setViewVisibility(R.id.clean_mem_progressbar, View.GONE);
            appWidgetViews.setOnClickPendingIntent(R.id.memory_layout, cleanMemoryIntent);

            // The CPU page is addressed by class name only, inside this app's package.
            Intent cpuIntent = new Intent().setClassName(context, CPU_INFO_ACTIVITY);
            cpuIntent.putExtra("com.obmedor.benchmark.REQUEST_CPUINFO_FROM_WIDGET", true);
            cpuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This uses request code 0, as the battery intent does. The two PendingIntents stay
            // distinct because they target different components.
            PendingIntent cpuPendingIntent = PendingIntent.getActivity(context, 0, cpuIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            appWidgetViews.setOnClickPendingIntent(R.id.cpu_layout, cpuPendingIntent);

            appWidgetManager.updateAppWidget(widgetId, appWidgetViews);
        }
    }
}
