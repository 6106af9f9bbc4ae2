/*
 * Polls the native download percent every 100 ms until the activity is finished. A changed value
 * is stored in the activity's progress, and an empty message signals its handler; interruption
 * ends the loop quietly.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.ABenchMark.JNILIB;

class DownloadProgressThread extends Thread {
	final ApkDownloadThread downloadThread;

	DownloadProgressThread(ApkDownloadThread downloadThread) {
		super();
		this.downloadThread = downloadThread;
	}

	@Override
	public void run() {
		try {
			while (downloadThread.activity.finished == false) {
				sleep(100);
				int percent = JNILIB.getDownloadFilePercent();
				if (percent != downloadThread.activity.progress) {
					downloadThread.activity.progress = percent;
					downloadThread.activity.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {

		}
	}
}
