/*
 * Shows the backup confirmation dialog from settings. Cancel goes to BackupCancelListener, which
 * logs and dismisses, and confirm goes to BackupConfirmListener; each button's listener receives
 * this object as its parent.
 */
package com.obmedor.benchmark.activity;

import android.app.AlertDialog;
import android.view.View;

import com.antu.ABenchMarl.R;

class BackupClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	BackupClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        new AlertDialog.Builder(activity)
        .setTitle(R.string.backup_files)
        .setMessage(R.string.backup_warning)
        .setNegativeButton(R.string.cancel,
        		new BackupCancelListener(this))
        .setPositiveButton(R.string.confirm,
        		new BackupConfirmListener(this)).show();
	}
}
