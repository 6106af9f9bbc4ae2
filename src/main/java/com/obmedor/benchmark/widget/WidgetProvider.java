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
import com.obmedor.benchmark.activity.CpuInfoActivity;

/**
 * The statistics are static because a provider, being a BroadcastReceiver, gets a new instance per
 * broadcast. Instance fields such as alarmManager and memoryCleaning start fresh on every
 * broadcast.
 */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Built from the application context when the class loads, so the application context must
     * already exist.
     */
    private static final ComponentName widgetComponent = new ComponentName(ABenchmarkApplication.getContext(), WidgetProvider.class);
    private static int batteryLevel = 0;
    private static double batteryTemp = 0.0d;
    private static int memUsage = 0;
    private static long cpuUsage = 0;
    private AlarmManager alarmManager;
    private boolean memoryCleaning = false;

    /**
     * memUsed should be 0..100 because the bar's maximum is 100. Hiding the cleaning bar (8 is
     * GONE) ends the indicator shown by ACTION_CLEAN_MEMORY.
     */
    static void updateMemoryWidget(Context context, int memUsed) {
        memUsage = memUsed;
        String packNameString = context.getPackageName();
        RemoteViews views = new RemoteViews(packNameString, R.layout.widget_layout);
        views.setTextViewText(R.id.mem_usage_text, context.getResources().getString(R.string.mem_usage_pre, new Object[]{Integer.valueOf(memUsage)}));
        views.setProgressBar(R.id.clean_mem_progressbar, 100, memUsed, true);
        views.setViewVisibility(R.id.clean_mem_progressbar, 8);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, views);
    }

    /**
     * level should be 0..100 for the bar. The temperature is rounded for display: 36.6 shows as
     * 37.
     */
    static void updateBatteryWidget(Context context, int level, double temp, int status) {
        batteryLevel = level;
        batteryTemp = temp;
        String packNameString = context.getPackageName();
        RemoteViews views = new RemoteViews(packNameString, R.layout.widget_layout);
        views.setProgressBar(R.id.battery_level_progressbar, 100, level, false);
        views.setTextViewText(R.id.battery_temp_text, context.getResources().getString(R.string.battery_temprature_pre, new Object[]{Integer.valueOf((int) Math.round(batteryTemp))}));
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, views);
    }

    /**
     * Clamps to 0..100 before display: -3 becomes 0 and 140 becomes 100.
     */
    static void updateCpuWidget(Context context, long cpu) {
        if (cpu < 0) {
            cpuUsage = 0;
        } else if (cpu > 100) {
            cpuUsage = 100;
        } else {
            cpuUsage = cpu;
        }
        String packNameString = context.getPackageName();
        RemoteViews views = new RemoteViews(packNameString, R.layout.widget_layout);
        views.setTextViewText(R.id.cpu_usage_text, context.getResources().getString(R.string.cpu_usage_pre, new Object[]{Integer.valueOf((int) cpuUsage)}));
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.error("", "jdoe, WidgetProvider, onDeleted...");
        // Stops the service's polling on every deletion, even when other instances of the widget
        // remain.
        context.startService(new Intent("com.obmedor.benchmark.ACTION_STOP_UPDATE", null, context, WidgetService.class));
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.error("", "jdoe, WidgetProvider, onDisabled...");
        super.onDisabled(context);
        if (this.alarmManager != null) {
            // The cancel only matches the alarm if the PendingIntent is equal: same request code 0
            // and the same action used in onUpdate.
            this.alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent("com.obmedor.benchmark.ACTION_UPDATE_WIDGET"), PendingIntent.FLAG_UPDATE_CURRENT));
            this.alarmManager = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        Logger.error("", "jdoe, WidgetProvider, onEnabled...");
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.error("", "jdoe, WidgetProvider, onReceive...");
        String action = intent == null ? null : intent.getAction();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Both the alarm's own action and the system update action restart the service and rebuild
        // every instance's click targets.
        if ("com.obmedor.benchmark.ACTION_UPDATE_WIDGET".equals(action) ||
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            context.startService(new Intent("com.obmedor.benchmark.ACTION_START_UPDATE", null, context, WidgetService.class));
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
        } else if ("com.obmedor.benchmark.ACTION_CLEAN_MEMORY".equals(action)) {
            // Shows the cleaning bar, cleans synchronously on the receiver's thread, then
            // updateMemoryWidget hides the bar again.
            if (!this.memoryCleaning) {
                String packNameString = context.getPackageName();
                RemoteViews views = new RemoteViews(packNameString, R.layout.widget_layout);
                views.setViewVisibility(R.id.clean_mem_progressbar, 0);
                appWidgetManager.updateAppWidget(widgetComponent, views);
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
        // alarmManager is null in each new instance, so this runs on most updates. setRepeating
        // with an equal PendingIntent replaces the earlier alarm instead of adding a second one.
        if (this.alarmManager == null) {
            // refresh the widget every five minutes
            this.alarmManager = (AlarmManager) context.getSystemService("alarm");
            // The first fire comes one full period from now. RTC does not wake the device, so a
            // period that ends during sleep is delivered at the next wake.
            this.alarmManager.setRepeating(AlarmManager.RTC, 300000 + System.currentTimeMillis(), 300000, PendingIntent.getBroadcast(context, 0, new Intent("com.obmedor.benchmark.ACTION_UPDATE_WIDGET"), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // widgetId is in none of the intents, so every instance gets identical click targets.
        for (int widgetId : appWidgetIds) {
            RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            Intent intent = new Intent(context, ABenchMarkStart.class);
            intent.putExtra("com.obmedor.benchmark.REQUEST_BATTERY_USAGE_FROM_WIDGET", true);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
            // replaces whatever task is already there.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Intent equality ignores extras. FLAG_UPDATE_CURRENT therefore rewrites the extras of
            // any equal pending intent, and differing targets or actions keep the three
            // request-code-0 intents apart.
            PendingIntent batteryIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            appWidgetViews.setOnClickPendingIntent(R.id.battery_layout, batteryIntent);

            // Click to clean memory
            Intent updateIntent = new Intent("com.obmedor.benchmark.ACTION_CLEAN_MEMORY");
            PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Each rebuild starts with the cleaning indicator hidden.
            appWidgetViews.setViewVisibility(R.id.clean_mem_progressbar, View.GONE);
            appWidgetViews.setOnClickPendingIntent(R.id.memory_layout, updatePendingIntent);

            Intent cpuIntent = new Intent(context, CpuInfoActivity.class);
            cpuIntent.putExtra("com.obmedor.benchmark.REQUEST_CPUINFO_FROM_WIDGET", true);
            cpuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent cpuPendingIntent = PendingIntent.getActivity(context, 0, cpuIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            appWidgetViews.setOnClickPendingIntent(R.id.cpu_layout, cpuPendingIntent);

            appWidgetManager.updateAppWidget(widgetId, appWidgetViews);
        }
    }
}
