package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the history size dialog. It closes the dialog without touching the setting.
 */
class DialogDismissClickListener implements View.OnClickListener {
	final HistoryNumberClickListener parent;
	final Dialog dialog;
	DialogDismissClickListener(HistoryNumberClickListener p, Dialog d) {
		this.parent = p;
		this.dialog = d;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
