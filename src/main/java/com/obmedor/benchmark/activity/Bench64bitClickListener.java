/*
 * Calls the activity's startBenchmark on every click and does nothing else.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class Bench64bitClickListener implements View.OnClickListener {
	final Bench64bitActivity activity;
	Bench64bitClickListener(Bench64bitActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        activity.startBenchmark();
	}
}
