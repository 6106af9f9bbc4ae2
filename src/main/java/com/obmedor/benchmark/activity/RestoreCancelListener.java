/*
 * Cancel button of the restore dialog: dismisses it without logging or restoring anything.
 */
package com.obmedor.benchmark.activity;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
	final RestoreClickListener parent;
	RestoreCancelListener(RestoreClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
