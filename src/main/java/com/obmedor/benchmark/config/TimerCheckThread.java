/*
 * Runs JNILIB.checkTimer with the given context and argument 0 on a separate thread, stores its
 * result in owner.timer, then clears owner.timerThread.
 */
package com.obmedor.benchmark.config;

import android.content.Context;

import com.obmedor.ABenchMark.JNILIB;

class TimerCheckThread extends Thread {
	final BenchmarkSettings owner;
	final Context context;
	
	TimerCheckThread (final BenchmarkSettings owner, final Context c) {
		this.owner = owner;
		this.context = c;
	}
	
	public void run () {
		this.owner.timer = JNILIB.checkTimer(this.context, 0);
		this.owner.timerThread = null;
		super.run();
	}
}
