package com.obmedor.benchmark.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * WidgetService's battery watcher (BATTERY_CHANGED, sticky, so it hears the current state at once):
 * puts the level in percent and the temperature in degrees on the widget.
 */
class BatteryReceiver extends BroadcastReceiver {
    final WidgetService service;

    BatteryReceiver(WidgetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        // tenths of a degree Celsius
        double temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        WidgetProvider.updateBatteryWidget(service, level, temperature, status);
    }
}
