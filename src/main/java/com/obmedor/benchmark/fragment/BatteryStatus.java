package com.obmedor.benchmark.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.test3d.GlInfo;

/**
 * The device's state while a page is up: brand, model, CPU, GPU and screen, the battery's level
 * and temperature (StatusReceiver), and the network in use.
 */
public class BatteryStatus extends BaseFragment {

    /** Message of HomePageHandler: show the state again. */
    static final int MSG_REFRESH = 1;

    /** The battery: brand = level, model = temperature in °C; cpuInfo = the network's name. */
    final QuadInfo statusItem = new QuadInfo(this);
    final DeviceInfo deviceItem = new DeviceInfo(this);
    NetworkInfo networkInfo;

    private final HomePageHandler handler = new HomePageHandler(this);
    private StatusReceiver receiver;
    private TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        deviceItem.brand = Build.BRAND;
        deviceItem.model = Build.MODEL;
        deviceItem.cpuInfo = JNILIB.getCpuInfo();
        deviceItem.glInfo = GlInfo.getGlRenderer();
        deviceItem.resolution = GlInfo.getResolution();
        text = new TextView(inflater.getContext());
        text.setPadding(24, 24, 24, 24);
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new StatusReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, filter);
        updateNetworkInfo();
        showNetwork(networkInfo != null && networkInfo.isAvailable() ? networkInfo.getTypeName() : "No Access");
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    void updateNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
    }

    void showNetwork(String name) {
        statusItem.cpuInfo = name;
        updateBatteryView();
    }

    /** Asks for a refresh on the main thread. */
    void updateBatteryView() {
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    void callback(int what) {
        if (what != MSG_REFRESH || text == null) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (String value : deviceItem.getValues()) {
            lines.append(value == null ? "" : value).append('\n');
        }
        String[] status = statusItem.getValues();
        lines.append(status[0] == null ? "" : status[0]).append("  ");
        lines.append(status[1] == null ? "" : status[1] + " °C").append('\n');
        lines.append(status[2] == null ? "" : status[2]);
        text.setText(lines.toString());
    }
}
