/*
 * Cancel button of the backup dialog: logs event_backup with -1, where the confirm button logs 1,
 * then dismisses the dialog without backing anything up.
 */
package com.obmedor.benchmark.activity;

import android.content.DialogInterface;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class BackupCancelListener implements DialogInterface.OnClickListener {
	final BackupClickListener parent;
	BackupCancelListener(BackupClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .logEvent("event_backup", -1);
        dialog.dismiss();
	}
}
