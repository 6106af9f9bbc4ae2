/*
 * Forwards each message's what code to a weakly held BatteryStatus; once that object is collected,
 * get returns null and the resulting exception is swallowed.
 */
package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class StatusHandler extends Handler {
	WeakReference<BatteryStatus> fragmentRef;

	StatusHandler(BatteryStatus fragment) {
		this.fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			this.fragmentRef.get().callback(msg.what);
		} catch (Exception e) {
		}
	}
}
