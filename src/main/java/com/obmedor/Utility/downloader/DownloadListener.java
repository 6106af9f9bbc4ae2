package com.obmedor.Utility.downloader;

/**
 * Downloader calls these from its worker threads. onFailed can fire once for each failed segment.
 */
public interface DownloadListener {
	/**
	 * 进度变化
	 * 
	 * @param finished
	 *            完成的数量
	 * @param total
	 *            总量
	 */
	void onProgress(int finished, int total);

	/**
	 * 下载完成
	 */
	void onFinished();

	/**
	 * 下载失败
	 */
	void onFailed();
}
