package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class StatusHandler extends Handler {
	WeakReference<BatteryStatus> activityRef;

	StatusHandler(BatteryStatus paramCPUTemplateInfo) {
		this.activityRef = new WeakReference<>(paramCPUTemplateInfo);
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// Once the target is collected, get() yields null. The resulting exception is swallowed
		// and the message is dropped.
		try {
			this.activityRef.get().callback(paramMessage.what);
		} catch (Exception localException) {
		}
	}
}
