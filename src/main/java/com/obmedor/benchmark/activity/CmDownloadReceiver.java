package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

class CmDownloadReceiver extends BroadcastReceiver {
	final ClearGarbageActivity activity;

	CmDownloadReceiver(ClearGarbageActivity arg2) {
		this.activity = arg2;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		Logger.info("ClearGarbageActivity", "jdoe, action=" + str);
		// both download outcomes send the same message 12, which sets the button from the install
		// state
		if (("download_cm_success".equals(str))
				|| ("download_cm_interruptted".equals(str)))
			this.activity.uiHandler.sendEmptyMessage(12);
	}
}
