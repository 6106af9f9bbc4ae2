/*
 * Binder callback for a finished package data removal: whatever the package name or success flag,
 * it posts message 1, marking cleaning complete.
 */
package com.obmedor.benchmark.activity;

import android.content.pm.IPackageDataObserver;

import com.obmedor.Utility.Logger;

class PackageDataObserver extends IPackageDataObserver.Stub {
	final ClearGarbageActivity activity;

	PackageDataObserver(ClearGarbageActivity activity) {
		this.activity = activity;
	}

	public void onRemoveCompleted(String packageName, boolean succeeded) {
		Logger.log("jdoe, onRemoveCompleted...");
		this.activity.uiHandler.sendEmptyMessage(1);
	}
}
