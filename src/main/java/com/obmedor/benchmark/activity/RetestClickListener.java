/*
 * Logs the retest event, toggles the benchmark service through the activity, then finishes the
 * stability activity.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.Utility.Analytics;

class RetestClickListener implements View.OnClickListener {
	final StabilityActivity activity;
	RetestClickListener(StabilityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
        Analytics.getInstance(activity).logEvent("event_stability_retest");
        activity.toggleBenchmarkService();
        activity.finish();
	}
}
