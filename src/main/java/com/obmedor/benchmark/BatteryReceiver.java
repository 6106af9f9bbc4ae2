package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BenchmarkService during a stability run: keeps the battery temperature (in tenths
 * of a degree) in batteryTemperature, which StabilityThread records with each round.
 */
class BatteryReceiver extends BroadcastReceiver {

    final BenchmarkService service;

    BatteryReceiver(BenchmarkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            service.batteryTemperature = intent.getIntExtra("temperature", service.batteryTemperature);
        }
    }
}
