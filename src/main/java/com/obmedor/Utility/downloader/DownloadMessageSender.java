/*
 * Turns Downloader callbacks into messages on the service handler, with what 2 for finished, 1 for
 * a percent change and 3 for failure, each carrying the task's infos.
 */
package com.obmedor.Utility.downloader;

import android.os.Message;

class DownloadMessageSender implements DownloadListener {
	final DownloadTask task;
	DownloadMessageSender(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onFinished() {
		Message message = new Message();
        message.what = 2;
        message.obj = task.infos;
        task.service.handler.sendMessage(message);
	}

	@Override
	public void onProgress(int finished, int total) {
		// Example: 995 of 1000 bytes gives 99; float rounding on very large totals can reach 100 a
		// byte early, so 100 waits until finished equals total.
		int percent = (int) (((float) finished / total) * 100);
		if (percent >= 100 && finished < total) {
			percent = 99;
		}

		// Only a change of the whole percent posts a message, so many small reads yield at most
		// about a hundred updates.
		if (percent != task.infos.percent) {
			task.infos.percent = percent;

			Message msg = new Message();
			msg.what = 1;
			msg.obj = task.infos;
			msg.getData().putInt("percent", percent);
			task.service.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailed() {
		Message message = new Message();
		message.what = 3;
		message.obj = task.infos;
		task.service.handler.sendMessage(message);
	}

}
