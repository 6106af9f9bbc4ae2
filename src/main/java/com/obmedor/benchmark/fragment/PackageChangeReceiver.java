package com.obmedor.benchmark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

class PackageChangeReceiver extends BroadcastReceiver {
	final HomePageFragment fragment;

	PackageChangeReceiver(HomePageFragment paramHomePageFragment) {
		super();
		this.fragment = paramHomePageFragment;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String str1 = paramIntent.getAction();
		// substring(8) drops the 8-character "package:" prefix, e.g. "package:a.b" gives "a.b". A
		// missing data URI throws here.
		String str2 = paramIntent.getDataString().substring(8);
		if ("android.intent.action.PACKAGE_ADDED".equals(str1)) {
			// Installing either watched package resets the info views; removing one is only
			// logged.
			if (("com.cleanmaster.mguard".equals(str2))
					|| ("com.cleanmaster.mguard_cn".equals(str2))) {
				Logger.log("HomePageFragment", "jdoe, ACTION_PACKAGE_ADDED...");
				this.fragment.rankingInfoView.resetInfoViews();
			}
		} else {
			if ("android.intent.action.PACKAGE_REMOVED".equals(str1)) {
				if (("com.cleanmaster.mguard".equals(str2))
						|| ("com.cleanmaster.mguard_cn".equals(str2))) {
					Logger.log("HomePageFragment",
							"jdoe, ACTION_PACKAGE_REMOVED...");
				}
			}
		}
	}
}
