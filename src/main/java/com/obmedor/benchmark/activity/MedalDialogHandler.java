/*
 * Shows an AllMedalsDialog of serverMedals, starting at index 0, for any message.
 * MedalsResponseCallback sets serverMedals before it posts the message.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.view.AllMedalsDialog;

class MedalDialogHandler extends Handler {
	final ShowMedalsActivity activity;
	MedalDialogHandler(ShowMedalsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		AllMedalsDialog dlg = new AllMedalsDialog(
				activity,R.style.DialogTheme,activity.serverMedals,0);
        dlg.show();
	}
}
