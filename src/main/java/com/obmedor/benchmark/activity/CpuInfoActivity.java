/*
 * Shows CPU facts together with a live per-core list. onCreate shows a loading dialog and starts
 * CpuInfoLoadTask. readCpuInfo parses /proc/cpuinfo into cpuBasicInfo and cpuCount. readCpuDetails
 * samples cpuDetector and writes one row per core into coreUsages, infoRecords and processorItems.
 * From onResume until onPause, CpuInfoRefresher calls refreshInfo on the main thread, which
 * resamples the cores and notifies processorAdapter. requestCpuInfo sends model, hardware and
 * brand to the server, and CpuInfoCallback receives the answer.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.CpuDetector;
import com.obmedor.benchmark.adapter.ProcessorListAdapter;
import com.obmedor.benchmark.model.CpuInfoData;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** CPU info: brand, model and each core (frequency, use) from /proc and /sys, refreshed every 2 s. */
public class CpuInfoActivity extends Activity {

    /** The summary of /proc/cpuinfo. */
    static class CpuBasicInfo {
        /**
         * Both fields start as empty strings, so the isEmpty checks in readCpuInfo need no null
         * test.
         */
        String processor = "";
        String hardware = "";
    }

    CpuBasicInfo cpuBasicInfo = new CpuBasicInfo();
    String cpuModel = "";
    String brand = Build.BRAND;
    int cpuCount;
    String[] cpuNames;
    ArrayList<Object> cpuEntries;
    List<SystemInfoRecord> infoRecords = new ArrayList<>();
    CpuDetector cpuDetector;
    int[] coreUsages;
    ProcessorListAdapter processorAdapter;
    /**
     * Replaced only under its own lock in readCpuDetails. Other readers should take the same lock.
     */
    final List<String[]> processorItems = new ArrayList<>();
    ListView processorListView;
    Dialog loadingDialog;
    /**
     * Bound to the main looper, so posted refreshers run on the UI thread and may touch views.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper());
    private CpuInfoRefresher refresher;
    private TextView brandView;
    private TextView modelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_info);
        processorListView = (ListView) findViewById(R.id.processor_list);
        brandView = (TextView) findViewById(R.id.cpu_brand);
        modelView = (TextView) findViewById(R.id.cpu_model);
        findViewById(R.id.cpu_info_close).setOnClickListener(new CpuInfoCloseListener(this));
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.cpu_info_loading));
        loadingDialog = dialog;
        loadingDialog.show();
        new CpuInfoLoadTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new refresher is made on each resume. Its first run comes 2000 ms later.
        refresher = new CpuInfoRefresher(this);
        refreshHandler.postDelayed(refresher, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refresher != null) {
            // Marks the old refresher stopped and also removes any pending post of it.
            refresher.setStopped(true);
            refreshHandler.removeCallbacks(refresher);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if it is still up when the activity is destroyed, so its window
        // does not outlive the activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Processor name, hardware and core count from /proc/cpuinfo (core count from /sys when larger). */
    void readCpuInfo() throws IOException {
        int processors = 0;
        // The reader is closed by try-with-resources, and any IOException propagates to the
        // caller.
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Lines without a colon, such as blank separators, are skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Keys are case-sensitive. Lowercase "processor" with a numeric value counts one
                // core. For example, lines "processor : 0" to "processor : 3" give 4. The first
                // "Processor" or "model name" becomes the name, while the last "Hardware" wins.
                if (key.equals("processor") && value.matches("\\d+")) {
                    processors++;
                } else if ((key.equals("Processor") || key.equals("model name")) && cpuBasicInfo.processor.isEmpty()) {
                    cpuBasicInfo.processor = value;
                } else if (key.equals("Hardware")) {
                    cpuBasicInfo.hardware = value;
                }
            }
        }
        // When the file gives no name, the native library supplies it.
        if (cpuBasicInfo.processor.isEmpty()) {
            cpuBasicInfo.processor = JNILIB.getCpuInfo();
        }
        // The larger of the two counts wins. For example, 4 entries in the file and a detector
        // count of 8 give 8.
        cpuCount = Math.max(processors, new CpuDetector().coreCount);
    }

    /** Samples every core and rebuilds the rows. */
    void readCpuDetails() throws IOException {
        cpuDetector.update();
        List<String[]> rows = new ArrayList<>();
        // cpuNames, coreUsages and infoRecords must each hold at least cpuCount entries, otherwise
        // an index exception is thrown.
        for (int i = 0; i < cpuCount; i++) {
            boolean on = i < cpuDetector.coreCount && cpuDetector.online[i];
            // Cores beyond the detector's count show as offline at 0. The frequency is divided by
            // 1000, so 1800000 becomes 1800.
            int mhz = i < cpuDetector.coreCount ? cpuDetector.curFreq[i] / 1000 : 0;
            int use = on ? cpuDetector.usage[i] : 0;
            coreUsages[i] = use;
            SystemInfoRecord record = infoRecords.get(i);
            record.title = cpuNames[i];
            record.cpuUsage = use;
            record.summary = on ? getString(R.string.cpu_info_core, mhz, use) : getString(R.string.cpu_info_offline);
            rows.add(new String[]{cpuNames[i], record.summary});
        }
        // Rows are built outside the lock and swapped in at once, so the lock is held only for the
        // clear and addAll.
        synchronized (processorItems) {
            processorItems.clear();
            processorItems.addAll(rows);
        }
    }

    /** Asks the server for the marketing name of this CPU (answer: CpuInfoCallback). */
    void requestCpuInfo() {
        // Each value is Uri.encode'd so spaces or '&' in names cannot split the query.
        String query = "model=" + Uri.encode(cpuModel) + "&hardware=" + Uri.encode(cpuBasicInfo.hardware)
                + "&brand=" + Uri.encode(Build.BRAND);
        new ApiRequest(this, "/i/api/cpuinfo", query, new CpuInfoData(), new CpuInfoCallback(this)).start();
        // The header is shown at once with the current cpuModel, before any reply arrives.
        showHeader();
    }

    /** Makes a list inside the page as tall as its rows. */
    void updateListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a fresh view per row. measure(0, 0) passes UNSPECIFIED for
            // both sizes, giving each row's natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // N rows have N-1 dividers. For example, 4 rows of 60 px with a 2 px divider give 240 + 6
        // = 246.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        showHeader();
    }

    /** Every 2 s (CpuInfoRefresher): samples the cores again and shows them. */
    void refreshInfo() {
        // Until loading has set both the detector and the adapter, a tick does nothing.
        if (cpuDetector == null || processorAdapter == null) {
            return;
        }
        try {
            readCpuDetails();
        } catch (IOException e) {
            // A failed read skips this tick and keeps the rows shown before.
            return;
        }
        processorAdapter.notifyDataSetChanged();
        showHeader();
    }

    private void showHeader() {
        brandView.setText(getString(R.string.cpu_info_brand, brand));
        // The model string takes cpuModel and cpuCount as its format arguments.
        modelView.setText(getString(R.string.cpu_info_model, cpuModel, cpuCount));
    }
}
