/*
 * Flips the auto-update check box on click and copies the new state into
 * BenchmarkSettings.autoUpdate, so the box and the setting stay in step.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.config.BenchmarkSettings;

class AutoUpdateToggleListener implements View.OnClickListener {
	final SettingsActivity activity;
	AutoUpdateToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The state is read before the flip, so the logged value describes the old state: a box
		// that was checked logs 1, ends unchecked, and leaves autoUpdate false.
		boolean checked = activity.autoUpdateCheck.isChecked();
        if(checked){
            Analytics.getInstance(ABenchmarkApplication.getContext())
            .logEvent("event_autoupdate", 1);
        } else {
            Analytics.getInstance(ABenchmarkApplication.getContext())
                    .logEvent("event_autoupdate", -1);
        }

        activity.autoUpdateCheck.setChecked(!checked);
        BenchmarkSettings.autoUpdate = !checked;
	}
}
