/*
 * Runs UpdateChecker.checkForUpdates off the calling thread, holding the checker and context until
 * the check ends.
 */
package com.obmedor.benchmark.test3d;

import android.content.Context;

class UpdateThread extends Thread {
	final UpdateChecker checker;
	final Context context;

	UpdateThread(UpdateChecker checker, Context context) {
		this.checker = checker;
		this.context = context;
	}

	@Override
	public void run() {
		checker.checkForUpdates(context);
		super.run();
	}
}
