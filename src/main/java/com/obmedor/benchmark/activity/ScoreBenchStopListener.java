/*
 * Stops a running benchmark on click. It logs an event_stoptest analytics event, shows the
 * bench_stop toast with a duration argument of 1800, then calls ScoreBenchActivity.stopBenchmark.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.ABenchMark.ABenchmarkApplication;

class ScoreBenchStopListener implements View.OnClickListener {

    final ScoreBenchActivity activity;

    ScoreBenchStopListener(ScoreBenchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext()).trackEvent("event_stoptest");
        CommonUtil.showToast(activity, R.string.bench_stop, 1800);
        activity.stopBenchmark();
    }
}
