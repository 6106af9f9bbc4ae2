/*
 * Forwards each message's what value to the download activity's updateProgress. The weak reference
 * lets the activity be collected, and the resulting exception is ignored.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {
	WeakReference<DownloadAPKActivity> activityRef;

	DownloadHandler(DownloadAPKActivity activity) {
		super();
		activityRef = new WeakReference<DownloadAPKActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			activityRef.get().updateProgress(msg.what);
		} catch (Exception e) {

		}
	}
}
