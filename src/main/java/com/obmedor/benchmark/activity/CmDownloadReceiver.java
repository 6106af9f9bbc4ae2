/*
 * Receiver that turns either the download_cm_success or download_cm_interruptted action into
 * message 12, restoring the open or download choice; other actions are only logged.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

class CmDownloadReceiver extends BroadcastReceiver {
	final ClearGarbageActivity activity;

	CmDownloadReceiver(ClearGarbageActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("ClearGarbageActivity", "jdoe, action=" + action);
		if (("download_cm_success".equals(action))
				|| ("download_cm_interruptted".equals(action)))
			this.activity.uiHandler.sendEmptyMessage(12);
	}
}
