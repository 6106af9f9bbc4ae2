/*
 * Logs the restore event, then opens a confirmation dialog. Cancel only dismisses it, and confirm
 * hands off to RestoreConfirmListener. Each button's listener gets this object, through which the
 * confirm side reaches the settings activity.
 */
package com.obmedor.benchmark.activity;

import android.app.AlertDialog;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class RestoreClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	RestoreClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .logEvent("event_reduction");
        new AlertDialog.Builder(activity)
        .setTitle(R.string.restore_files)
        .setMessage(R.string.restore_warning)
        .setNegativeButton(R.string.cancel, new RestoreCancelListener(this))
        .setPositiveButton(R.string.confirm,
        		new RestoreConfirmListener(this)).show();
	}
}
