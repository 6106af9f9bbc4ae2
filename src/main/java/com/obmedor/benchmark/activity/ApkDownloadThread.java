/*
 * A worker thread that starts a progress thread, downloads to activity.filePath, installs the file
 * unless the user cancelled, and then closes the activity.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.ABenchMark.JNILIB;

class ApkDownloadThread extends Thread {
	final DownloadAPKActivity activity;

	ApkDownloadThread(DownloadAPKActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// 显示下载进度.
		try {
			new DownloadProgressThread(this).start();
			JNILIB.downloadFile(activity.url, activity.filePath, 10 * 60);
			activity.finished = true;
			// finished is set first so the progress side sees the end even when the user
			// cancelled.
			if (activity.cancelled == false) { // 如果还没取消
				activity.progress = 100;
				activity.handler.sendEmptyMessage(1);
				activity.installApk(activity.filePath);
			}
			activity.finish();

		} catch (Exception e) {

		}
		super.run();
	}
}
