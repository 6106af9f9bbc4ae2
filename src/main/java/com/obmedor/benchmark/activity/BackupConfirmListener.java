/*
 * Confirm button of the backup dialog. In order, it logs event_backup with 1, calls the activity's
 * saveAutoUpdate, has the native library back files up to the configured backup path, shows a
 * short success toast and dismisses the dialog. It reaches the settings activity through its
 * parent BackupClickListener.
 */
package com.obmedor.benchmark.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.config.BenchmarkSettings;

class BackupConfirmListener implements DialogInterface.OnClickListener {
	final BackupClickListener parent;
	BackupConfirmListener(BackupClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .logEvent("event_backup", 1);
        parent.activity.saveAutoUpdate();
        JNILIB.backupFiles(BenchmarkSettings.getConfig()
                .getBackupPath());
        Toast.makeText(parent.activity.getApplicationContext(),
                parent.activity.getString(R.string.backup_succeed),
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
	}
}
