/*
 * Click handler for the "more" button in detail rows. It records an analytics event, then starts
 * CpuInfoActivity through the adapter's context. Any exception from either step is caught and
 * dropped, so a failed launch leaves the screen unchanged.
 */
package com.obmedor.benchmark.adapter;

import android.content.Intent;
import android.view.View;

import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.CpuInfoActivity;

/**
 * cpu详情点击后
 */
class CpuDetailClickListener implements View.OnClickListener {
    final DetailInfoAdapter detailInfoAdapter;

    CpuDetailClickListener(DetailInfoAdapter detailInfoAdapter) {
        this.detailInfoAdapter = detailInfoAdapter;
    }

    public void onClick(View cpuMore) {
        try {
            Analytics.getInstance(detailInfoAdapter.context).onEvent("event_switch_cpudetail");
            Intent intent = new Intent();
            intent.setClass(detailInfoAdapter.context, CpuInfoActivity.class);
            detailInfoAdapter.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
