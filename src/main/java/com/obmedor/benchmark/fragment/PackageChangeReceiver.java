/*
 * Reacts to the package add and remove broadcasts that HomePageFragment registers for. When one of
 * two specific packages is added, it resets the fragment's ranking info views; removal of those
 * packages is only logged.
 */
package com.obmedor.benchmark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

class PackageChangeReceiver extends BroadcastReceiver {
	final HomePageFragment fragment;

	PackageChangeReceiver(HomePageFragment homePageFragment) {
		super();
		this.fragment = homePageFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The data string has the form package:<name>, and the eight-character prefix is cut off;
		// for example, package:com.example.app gives com.example.app.
		String packageName = intent.getDataString().substring(8);
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			if (("com.cleanmaster.mguard".equals(packageName))
					|| ("com.cleanmaster.mguard_cn".equals(packageName))) {
				Logger.log("HomePageFragment", "jdoe, ACTION_PACKAGE_ADDED...");
				this.fragment.rankingInfoView.resetInfoViews();
			}
		} else {
			if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
				if (("com.cleanmaster.mguard".equals(packageName))
						|| ("com.cleanmaster.mguard_cn".equals(packageName))) {
					Logger.log("HomePageFragment",
							"jdoe, ACTION_PACKAGE_REMOVED...");
				}
			}
		}
	}
}
