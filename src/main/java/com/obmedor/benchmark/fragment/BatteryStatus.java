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
import android.widget.ListAdapter;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.CpuDetector;
import com.obmedor.benchmark.adapter.DetailInfoAdapter;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.test3d.GlInfo;

/**
 * The device's status, the main screen's third tab: one DetailInfoAdapter list for each holder
 * that it fills. The device (brand, model, CPU, GPU and screen), the CPU (cores, top frequency and
 * the "more" button to CpuInfoActivity), and the state: the battery's level and temperature
 * (StatusReceiver), the network in use, the root row and the junk row.
 */
public class BatteryStatus extends BaseFragment {

    /** Message of StatusHandler: show the state again. */
    static final int MSG_REFRESH = 1;

    final DeviceInfo deviceItem = new DeviceInfo(this);
    final CpuInfo cpuItem = new CpuInfo(this);
    /** battery = battery level, temperature = temperature in °C, network = the network's name, then root and junk. */
    final StateInfo statusItem = new StateInfo(this);
    NetworkInfo networkInfo;

    private final StatusHandler handler = new StatusHandler(this);
    private StatusReceiver receiver;
    private ListView statusList;
    private DetailInfoAdapter statusAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.battery_status, container, false);
        deviceItem.brand = Build.BRAND;
        deviceItem.model = Build.MODEL;
        deviceItem.cpuInfo = JNILIB.getCpuInfo();
        deviceItem.glInfo = GlInfo.getGlRenderer();
        deviceItem.resolution = GlInfo.getResolution();
        CpuDetector cpu = new CpuDetector();
        int maxFreq = 0;
        for (int freq : cpu.maxFreq) {
            maxFreq = Math.max(maxFreq, freq);
        }
        cpuItem.coreCount = String.valueOf(cpu.coreCount);
        cpuItem.maxFrequency = maxFreq > 0 ? maxFreq / 1000 + " MHz" : null;
        cpuItem.detailsFlag = "btn";
        statusItem.rootFlag = "root_flag";
        showList(root, R.id.status_device_list, R.array.status_device_names, deviceItem.getValues());
        showList(root, R.id.status_cpu_list, R.array.status_cpu_names, cpuItem.getValues());
        statusAdapter = showList(root, R.id.status_state_list, R.array.status_state_names, statusItem.getValues());
        statusList = (ListView) root.findViewById(R.id.status_state_list);
        return root;
    }

    private DetailInfoAdapter showList(View root, int listId, int namesId, String[] values) {
        ListView list = (ListView) root.findViewById(listId);
        DetailInfoAdapter adapter = new DetailInfoAdapter(getActivity(), getResources().getStringArray(namesId), values);
        list.setAdapter(adapter);
        fitHeight(list);
        return adapter;
    }

    /** A list inside the scrolling page is as tall as all its rows. */
    private static void fitHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int width = list.getWidth() > 0 ? list.getWidth() : list.getResources().getDisplayMetrics().widthPixels;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        list.getLayoutParams().height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.requestLayout();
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
        statusItem.network = name;
        updateBatteryView();
    }

    /** Asks for a refresh on the main thread. */
    void updateBatteryView() {
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    void callback(int what) {
        if (what != MSG_REFRESH || statusAdapter == null) {
            return;
        }
        statusAdapter.updateData(statusItem.getValues());
        fitHeight(statusList);
    }
}
