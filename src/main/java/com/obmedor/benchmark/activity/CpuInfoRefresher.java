/*
 * Refreshes the CPU info screen every 2000 ms: each run reposts itself on the activity's handler
 * and then calls refreshInfo, until setStopped(true).
 */
package com.obmedor.benchmark.activity;

public class CpuInfoRefresher extends Thread {
	final CpuInfoActivity activity;

	private boolean stopped = false;

	public CpuInfoRefresher(CpuInfoActivity activity) {
		super();
		this.activity = activity;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public void run() {
		if (stopped == false) {
			activity.refreshHandler.postDelayed(this, 2000);
			activity.refreshInfo();
		}
	}
}
