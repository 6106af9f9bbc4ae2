/*
 * Cancel button for the download dialog: marks the activity cancelled, asks the native library to
 * stop a running download, then closes the activity.
 */
package com.obmedor.benchmark.activity;

import android.content.DialogInterface;

import com.obmedor.ABenchMark.JNILIB;

class DownloadCancelListener implements DialogInterface.OnClickListener {
	final DownloadAPKActivity activity;

	DownloadCancelListener(DownloadAPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelled = true; // 标记取消。
		if (activity.downloadThread != null) {
			JNILIB.stopDownloadFile(); // 停止下载
		}
		activity.finish();		
	}
}
