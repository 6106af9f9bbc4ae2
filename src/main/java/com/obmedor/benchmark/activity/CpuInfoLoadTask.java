/*
 * Loads CPU details for CpuInfoActivity off the main thread and then fills its processor list.
 * doInBackground reads basic CPU info, picks cpuModel, sizes the per-core arrays and lists by
 * cpuCount, and reads per-core details. I/O errors there are dropped, so onPostExecute still runs
 * with whatever was filled. onPostExecute binds processorItems to the list view, then uses a model
 * cached in preferences or asks the server for one. It also logs a widget-launch event and
 * dismisses the loading dialog.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CpuDetector;
import com.obmedor.benchmark.adapter.ProcessorListAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class CpuInfoLoadTask extends AsyncTask<Integer, Integer, String> {

    final CpuInfoActivity activity;
    CpuInfoLoadTask(CpuInfoActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        try {
            activity.readCpuInfo();
            // A hardware string containing "MT" is preferred over the processor string; e.g.
            // hardware "MT1234" makes cpuModel "MT1234", while a null hardware falls back to
            // processor.
            if (activity.cpuBasicInfo.hardware != null && activity.cpuBasicInfo.hardware.contains("MT")) {
                activity.cpuModel = activity.cpuBasicInfo.hardware;
            } else {
                activity.cpuModel = activity.cpuBasicInfo.processor;
            }
            // cpuCount is read after readCpuInfo, and each core index i gets name "cpu"+i, a null
            // entry placeholder and a new SystemInfoRecord, keeping the three index-aligned;
            // infoRecords is appended to, not reset.
            activity.cpuNames = new String[activity.cpuCount];
            activity.cpuEntries = new ArrayList<>();
            for (int i = 0; i < activity.cpuCount; i++) {
                activity.cpuNames[i] = "cpu" + i;
                activity.cpuEntries.add(null);
                activity.infoRecords.add(new SystemInfoRecord());
            }

            // The detector and the per-core usage array are created before readCpuDetails, which
            // runs last.
            activity.cpuDetector = new CpuDetector();
            activity.coreUsages = new int[activity.cpuCount];
            activity.readCpuDetails();

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }

        // The returned string only reaches onPostExecute, which passes it to super without reading
        // it.
        return "执行完毕";

    }

    @Override
    protected void onPostExecute(String result) {
        // Update processor list
        try {

            activity.processorAdapter = new ProcessorListAdapter(activity, activity.processorItems);
            activity.processorListView.setAdapter(activity.processorAdapter);
            activity.updateListViewHeight(activity.processorListView);

            SharedPreferences sharedPref = activity.getSharedPreferences("cpu_detail_info", Context.MODE_PRIVATE);

            String savedModel = sharedPref.getString("cpu_md", "0");
            // "0" is the default when "cpu_md" was never saved; the server request's callback
            // stores the key for later loads.
            if (savedModel.equals("0"))        //no data and need to refresh it.
            {
                activity.requestCpuInfo();

            } else {
                activity.cpuModel = savedModel;
            }
            Intent intent = activity.getIntent();
            boolean fromWidget = intent.getBooleanExtra("com.obmedor.benchmark.REQUEST_CPUINFO_FROM_WIDGET", false);

            if (fromWidget) {

                Analytics.getInstance(ABenchmarkApplication.getContext())
                        .logEvent("evnet_widget_cpu_load");
            }
            // The dialog is dismissed on both the normal and the exception path, so a failure in
            // binding or reading preferences does not leave it showing.
            activity.loadingDialog.dismiss();
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
        }
        super.onPostExecute(result);
    }

}
