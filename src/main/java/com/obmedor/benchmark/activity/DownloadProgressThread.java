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
				int per = (int) JNILIB.getDownloadFilePercent();
				if (per != downloadThread.activity.progress) {
					downloadThread.activity.progress = per;
					downloadThread.activity.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {

		}
	}
}
