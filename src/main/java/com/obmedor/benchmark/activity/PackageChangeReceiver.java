/*
 * Watches install and removal broadcasts for two specific package names. An install resets
 * download_cm_success to false in cm_config and posts message 11 two seconds later to start
 * clearing. A removal posts 12 to restore the open or download choice. Other actions and packages
 * are only logged.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

class PackageChangeReceiver extends BroadcastReceiver {
	final ClearGarbageActivity activity;

	PackageChangeReceiver(ClearGarbageActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("ClearGarbageActivity", "jdoe, action=" + action);
		// strip the "package:" scheme prefix from the data string
		String packageName = intent.getDataString().substring(8);
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			if (("com.cleanmaster.mguard".equals(packageName))
					|| ("com.cleanmaster.mguard_cn".equals(packageName))) {
				this.activity
						.getSharedPreferences("cm_config", Context.MODE_MULTI_PROCESS).
				edit().putBoolean("download_cm_success", false).commit();
				this.activity.uiHandler.sendEmptyMessageDelayed(11, 2000L);
			}
		} else {
			if (!("android.intent.action.PACKAGE_REMOVED".equals(action)))
				return;
			if (("com.cleanmaster.mguard".equals(packageName))
					|| ("com.cleanmaster.mguard_cn".equals(packageName))) {
				this.activity.uiHandler.sendEmptyMessage(12);
				return;
			}
		}
	}
}
