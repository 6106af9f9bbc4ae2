package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

/**
 * Watches installs and removals of the two package names below.
 */
class PackageChangeReceiver extends BroadcastReceiver {
	final ClearGarbageActivity activity;

	PackageChangeReceiver(ClearGarbageActivity arg2) {
		this.activity = arg2;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str1 = paramIntent.getAction();
		Logger.info("ClearGarbageActivity", "jdoe, action=" + str1);
		// strip the "package:" scheme prefix from the data string
		String str2 = paramIntent.getDataString().substring(8);
		if ("android.intent.action.PACKAGE_ADDED".equals(str1)) {
			if (("com.cleanmaster.mguard".equals(str2))
					|| ("com.cleanmaster.mguard_cn".equals(str2))) {
				// on install the download flag is reset to false, and clearing starts after a 2000
				// ms delay through message 11
				this.activity
						.getSharedPreferences("cm_config", 4).
				edit().putBoolean("download_cm_success", false).commit();
				this.activity.uiHandler.sendEmptyMessageDelayed(11, 2000L);
			}
		} else {
			// other actions are ignored; removal of either package resets the button through
			// message 12
			if (!("android.intent.action.PACKAGE_REMOVED".equals(str1)))
				return;
			if (("com.cleanmaster.mguard".equals(str2))
					|| ("com.cleanmaster.mguard_cn".equals(str2))) {
				this.activity.uiHandler.sendEmptyMessage(12);
				return;
			}
		}
	}
}
