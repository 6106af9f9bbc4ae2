package com.obmedor.benchmark.activity;

import android.content.pm.IPackageDataObserver;

import com.obmedor.Utility.Logger;

class PackageDataObserver extends IPackageDataObserver.Stub {
	final ClearGarbageActivity activity;

	PackageDataObserver(ClearGarbageActivity arg2) {
		this.activity = arg2;
	}

	/**
	 * This may run on a binder thread, so it only signals uiHandler. The success flag is not
	 * checked, and message 1 marks clearing as done.
	 */
	public void onRemoveCompleted(String paramString, boolean paramBoolean) {
		Logger.log("jdoe, onRemoveCompleted...");
		this.activity.uiHandler.sendEmptyMessage(1);
	}
}
