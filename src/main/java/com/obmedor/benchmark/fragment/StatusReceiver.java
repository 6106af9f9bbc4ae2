/*
 * Receiver for battery and connectivity broadcasts that writes the readings into the BatteryStatus
 * fragment's statusItem and refreshes its views.
 */
package com.obmedor.benchmark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.DecimalFormat;

class StatusReceiver extends BroadcastReceiver {
    final BatteryStatus fragment;

    StatusReceiver(BatteryStatus batteryStatus) {
        this.fragment = batteryStatus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            // The percentage uses integer division: level 45 on a scale of 50 gives 4500 / 50 =
            // 90%.
            String battery = String.valueOf((intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 100)) + "%";
            this.fragment.statusItem.battery = battery;
            // The temperature extra is reported in tenths of a degree
            double temperature = intent.getIntExtra("temperature", 0) * 0.1d;
            // Keeps at most one decimal, so 352 tenths becomes 35.2 and 350 becomes 35.
            DecimalFormat df = new DecimalFormat("#.#");
            this.fragment.statusItem.temperature = df.format(temperature);
            this.fragment.updateBatteryView();
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            this.fragment.updateNetworkInfo();
            // Shows No Access unless the refreshed networkInfo exists and is available.
            String name = "No Access";
            if (this.fragment.networkInfo != null && this.fragment.networkInfo.isAvailable()) {
                name = this.fragment.networkInfo.getTypeName();
            }
            this.fragment.showNetwork(name);
        }
    }
}
