/*
 * Background service that feeds the widget. On creation it opens /proc/stat and counts the CPU
 * cores. On ACTION_START_UPDATE it registers the battery and screen receivers, pushes memory usage
 * and starts the CpuUsagePoller chain on its handler. Its package-private fields hold the state
 * that the poller and ScreenStateReceiver read and write. stopped and screenOn gate polling,
 * lastSnapshot carries the previous CPU sample, and statReader is the shared file.
 * ACTION_STOP_UPDATE stops the service. onDestroy undoes the registrations and closes the file.
 */
package com.obmedor.benchmark.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.activity.SystemInfoRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class WidgetService extends Service {
    int cpuCount = 0;
    /**
     * Created together with the service on the main thread, so the polls and their widget updates
     * run there.
     */
    Handler handler = new Handler();
    SystemInfoRecord lastSnapshot;
    /**
     * Stays null when /proc/stat cannot be opened. The poller then returns without rescheduling,
     * so no CPU figures are pushed.
     */
    RandomAccessFile statReader;
    private BatteryReceiver batteryReceiver = null;
    private BroadcastReceiver screenReceiver = null;
    boolean stopped = false;
    Runnable pollTask;
    boolean screenOn = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMonitors();
    }

    private void initMonitors() {
        try {
            this.statReader = new RandomAccessFile("/proc/stat", "r");
        } catch (FileNotFoundException e) {
        }
        this.cpuCount = countCpuCores();
        this.pollTask = new CpuUsagePoller(this);
    }

    private int countCpuCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // listFiles returns null when the directory cannot be read. The exception that follows
            // is caught, and 1 core is assumed.
            int cores = dir.listFiles(new CpuCoreFilter(this)).length;
            Logger.info("WidgetService", "jdoe, cpu cores=" + cores);
            return cores;
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // stopped is set first, so a poll that still gets to run returns at once without
            // rescheduling.
            this.stopped = true;
            this.handler.removeCallbacks(this.pollTask);
            unregisterBatteryReceiver();
            if (this.screenReceiver != null) {
                unregisterReceiver(this.screenReceiver);
            }
            super.onDestroy();
            if (this.statReader != null) {
                // The reader is closed last. Any exception from here or from the unregistering
                // above is swallowed.
                this.statReader.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error("WidgetService", "jdoe, onStart...");
        try {
            // A null intent or action throws here. The exception is swallowed, and the running
            // state is left as it was.
            String action = intent.getAction();
            if (action.equals("com.obmedor.benchmark.ACTION_START_UPDATE")) {
                this.stopped = false;
                if (this.handler != null) {
                    // The pending poll is removed before a new one is posted, so repeated START
                    // commands keep a single poll chain.
                    this.handler.removeCallbacks(this.pollTask);
                }
                registerBatteryReceiver();
                registerScreenReceiver();
                pushMemoryUsage();
                this.handler.postDelayed(this.pollTask, 0);
            } else if (action.equals("com.obmedor.benchmark.ACTION_STOP_UPDATE")) {
                stopSelf();
            }
        } catch (Exception e) {
        }
        // The Service default return for current target SDKs is START_STICKY, so the system may
        // restart the service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerScreenReceiver() {
        try {
            IntentFilter screenOnFilter = new IntentFilter();
            screenOnFilter.addAction("android.intent.action.SCREEN_ON");
            screenOnFilter.addAction("android.intent.action.SCREEN_OFF");
            if (this.screenReceiver == null) {
                this.screenReceiver = new ScreenStateReceiver(this);
            } else {
                // registered again on every START: once is enough
                unregisterReceiver(this.screenReceiver);
            }
            registerReceiver(this.screenReceiver, screenOnFilter);
        } catch (Exception e) {
        }
    }

    final void unregisterBatteryReceiver() {
        try {
            if (this.batteryReceiver != null) {
                // The field keeps the receiver after unregistering, so registerBatteryReceiver
                // reuses the same object. Unregistering a receiver that is not registered throws
                // IllegalArgumentException, which is caught here.
                unregisterReceiver(this.batteryReceiver);
            }
        } catch (Exception e) {
        }
    }

    final void registerBatteryReceiver() {
        try {
            // Unregistering first leaves a single registration when this method is called
            // repeatedly.
            unregisterBatteryReceiver();
            IntentFilter batteryFilter = new IntentFilter();
            // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
            // state at once.
            batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
            if (this.batteryReceiver == null) {
                this.batteryReceiver = new BatteryReceiver(this);
            }
            registerReceiver(this.batteryReceiver, batteryFilter);
        } catch (Exception e) {
        }
    }

    final void pushMemoryUsage() {
        WidgetProvider.updateMemoryWidget(this, CommonUtil.getMemoryUsage(this));
    }
}
