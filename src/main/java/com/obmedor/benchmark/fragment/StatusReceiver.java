package com.obmedor.benchmark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.DecimalFormat;

class StatusReceiver extends BroadcastReceiver {
    final BatteryStatus statusInfo;

    StatusReceiver(BatteryStatus batteryStatus) {
        this.statusInfo = batteryStatus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            String battery = String.valueOf((intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 100)) + "%";
            this.statusInfo.statusItem.battery = battery;
            // The temperature extra is reported in tenths of a degree
            double temperature = intent.getIntExtra("temperature", 0) * 0.1d;
            DecimalFormat df = new DecimalFormat("#.#");
            this.statusInfo.statusItem.temperature = df.format(temperature);
            this.statusInfo.updateBatteryView();
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            this.statusInfo.updateNetworkInfo();
            String name = "No Access";
            if (this.statusInfo.networkInfo != null && this.statusInfo.networkInfo.isAvailable()) {
                name = this.statusInfo.networkInfo.getTypeName();
            }
            this.statusInfo.showNetwork(name);
        }
    }
}
