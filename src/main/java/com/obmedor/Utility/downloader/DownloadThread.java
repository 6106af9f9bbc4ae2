/*
 * Worker thread that fetches one byte range of the file with an HTTP Range request and writes it
 * at the matching position of the shared file. After each chunk it hands its segment offset and
 * the bytes read to the owning Downloader, which stores progress and forwards totals. It ends with
 * onSegmentFinished at end of stream, or with onSegmentFailed on a stop or an error. A stop set by
 * requestStop is only seen between chunks.
 */
package com.obmedor.Utility.downloader;

import com.obmedor.Utility.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	private File file;
	private int segmentSize;
	private Downloader downloader;
	private URL url;
	private int threadId = -1;
	private boolean finished = false;
	/**
	 * Bytes already done within this segment, counted from the segment start; set to -1 after an
	 * error.
	 */
	private int offset;
	private boolean stopRequested = false;// 线程中断标志

	public DownloadThread(Downloader downloader, URL url, File file,
			int segmentSize, int downloadedSize, int threadId) {
		this.url = url;
		this.file = file;
		this.segmentSize = segmentSize;// 下载片大小
		this.downloader = downloader;
		this.offset = downloadedSize;
		this.threadId = threadId;
		stopRequested = false;
	}

	private static void log(String msg) {
		Logger.debug("DownloadThread", msg);
	}

	/**
	 * 中断线程数据下载
	 */
	public synchronized void requestStop() {
		stopRequested = true;
	}

	@Override
	public void run() {
		// A segment that is already complete exits with no callback; start() creates no thread for
		// such a segment.
		if (offset < segmentSize) {// 未下载完成
			try {
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(60 * 1000);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept", "*/*");
				connection.setRequestProperty("Referer", url.toString());
				connection.setRequestProperty("Charset", "UTF-8");
				// Example: segmentSize 334, thread 2, offset 100 requests bytes=434-667; a fresh
				// single-thread download of 1000 bytes requests 0-999.
				int startPos = offset + segmentSize * (threadId - 1);// 开始位置
				int endPos = segmentSize * threadId - 1;// 结束位置
				connection.setRequestProperty("Range", "bytes=" + startPos
						+ "-" + endPos);
				connection.setRequestProperty("Connection", "Keep-Alive");
				InputStream inStream = connection.getInputStream();
				byte[] buffer = new byte[8192];
				int readSize = 0;
				log("Thread " + this.threadId + " start download from position "
						+ startPos);
				// "rwd" writes file content through to storage on every write, so a saved offset
				// does not describe data that is still only in memory.
				RandomAccessFile threadFile = new RandomAccessFile(this.file,
						"rwd");
				threadFile.seek(startPos);
				while ((readSize = inStream.read(buffer, 0, 8192)) != -1) {
					threadFile.write(buffer, 0, readSize);
					offset += readSize;// 累计下载大小
					downloader.saveSegmentProgress(threadId, offset);// 保存该线程已经下载的大小
					downloader.addProgress(readSize);// 把实际下载的数据量通知给父类
					// Checked after the chunk is written and counted, so a stop never drops bytes
					// already read.
					if (stopRequested) {
						break;
					}
				}
				// 未读到末尾即退出循环，说明被中断
				if (readSize != -1) {
					threadFile.close();
					inStream.close();
					downloader.onSegmentFailed();
					return;
				}
				threadFile.close();
				inStream.close();
				log("Thread " + this.threadId + " download finish");
				this.finished = true;// 设置标志为下载完成
				downloader.onSegmentFinished();
				return;
			} catch (Exception e) {
				offset = -1;// 设置正在下载数据量为-1，代表出错
				downloader.onSegmentFailed();
				return;
			}
		}

	}

}
