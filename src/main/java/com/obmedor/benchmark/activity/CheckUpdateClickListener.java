/*
 * Logs the check-update event and opens UpdateActivity. The analytics call uses the application
 * context, while the intent is built from the settings activity.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.update.UpdateActivity;

class CheckUpdateClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	CheckUpdateClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance(ABenchmarkApplication.getContext())
                .logEvent("event_checkupdate");
        activity.startActivity(new Intent(activity, UpdateActivity.class));
	}
}
