/*
 * Closes the given dialog on click; HistoryNumberClickListener attaches it to the number dialog's
 * negative button.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final HistoryNumberClickListener parent;
	final Dialog dialog;
	DialogDismissClickListener(HistoryNumberClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
