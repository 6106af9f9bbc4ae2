/*
 * Runs from the activity's handler as timeoutTask. If waitingForResult is false, it posts 102 when
 * retryAllowed is set and 104 otherwise.
 */
package com.obmedor.benchmark.activity;

class VerifyTimeoutTask implements Runnable {
	final VerifyDeviceActivity activity;
	VerifyTimeoutTask(VerifyDeviceActivity a) {
		this.activity = a;
	}
	@Override
	public void run() {
        if (!activity.waitingForResult) {
            if (activity.retryAllowed) {
                activity.handler.sendEmptyMessage(102);
            } else {
                activity.handler.sendEmptyMessage(104);
            }
        }
	}
}
