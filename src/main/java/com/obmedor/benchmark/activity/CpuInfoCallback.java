/*
 * Handles the server reply to a CPU info request by writing results straight into
 * CpuInfoActivity's fields. A null response shows a short failure toast. Otherwise the response is
 * cast to CpuInfoData and, unless its info status is 1, several steps run: a non-empty server CPU
 * model replaces the local processor, hardware and cpuModel values; cpuModel is saved to the
 * "cpu_detail_info" preferences; and a differing server brand is combined with the device brand.
 * Any exception while doing this is logged and otherwise ignored.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.CpuInfoData;
import com.obmedor.benchmark.model.ResponseParser;

class CpuInfoCallback implements ResultCallback {

    final CpuInfoActivity activity;
    CpuInfoCallback(CpuInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResult(ResponseParser response) {
        if (response == null) {
            // request failed
            try {
                // Any exception from creating or showing the toast is swallowed, so a failed
                // request never crashes the callback.
                Toast.makeText(this.activity, "request failed,try agin later.",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else {
            // parse result and save to
            // prefs.
            try {
                // A response of another ResponseParser type throws ClassCastException here, which
                // the catch below logs.
                CpuInfoData data = (CpuInfoData) response;
                // Status 1 takes the empty branch, so nothing is replaced or saved for it.
                if (data != null && data.info != null && data.info.status == 1) {

                } else {
                    // save server result to prefs for next time read.
                    if (!data.info.cpuModel.equals("")) {
                        // get cpu model from server ,and replace
                        // local one if needed.
                        if (activity.cpuBasicInfo.processor.contains("Intel")
                                && activity.cpuBasicInfo.processor
                                .contains("Atom")) {
                        } else {
                            // The server model is skipped when the local processor string contains
                            // both checked words, keeping the local name in that case.
                            activity.cpuBasicInfo.processor = data.info.cpuModel;
                            activity.cpuBasicInfo.hardware = data.info.cpuModel;
                            activity.cpuModel = data.info.cpuModel;
                        }
                    }

                    SharedPreferences sharedPref = activity.getSharedPreferences(
                            "cpu_detail_info", Context.MODE_PRIVATE);
                    // commit() writes synchronously; CpuInfoLoadTask reads "cpu_md" on the next
                    // load and, when it is set, uses it instead of asking the server again.
                    sharedPref.edit().putString("cpu_md", activity.cpuModel)
                            .commit();
                    if (data.info.brand != null
                            && !data.info.brand.equals("")) {
                        if (!Build.BRAND
                                .equalsIgnoreCase(data.info.brand)) {
                            // For example, server brand "Foo" on a device whose Build.BRAND is
                            // "bar" gives "Foo(bar)"; a case-insensitive match such as "foo"
                            // leaves brand unchanged.
                            activity.brand = data.info.brand
                                    + "("
                                    + Build.BRAND
                                    + ")";
                        }
                    }
                }

            } catch (Exception e) {
                // parse error.
                Logger.log(e.toString());
            }
        }

    }

}
