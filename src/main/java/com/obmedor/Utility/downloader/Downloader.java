/*
 * Coordinates a segmented, resumable HTTP download. The constructor probes the URL, follows a 301
 * or 302 by hand, settles the local file name and size, and loads stored per-segment progress.
 * start() then sizes the file and launches one DownloadThread per unfinished segment. Threads call
 * saveSegmentProgress and addProgress for every chunk and onSegmentFinished or onSegmentFailed
 * when they end, and the Downloader relays totals and the outcome to its DownloadListener.
 * getFile() stays null when the probe fails, so callers check it before start().
 */
package com.obmedor.Utility.downloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class Downloader {
	private String url;// 下载路径
	private File file;// 文件
	private int segmentSize;// 下载片大小
	private String fileName = "";// 文件名称
	private int downloadedBytes = 0;// 已经下载的内容大小
	private int totalLength = 0;
	/**
	 * Bytes done per segment, keyed by 1-based segment id, and mirrored into the store under the
	 * URL so a later run can resume.
	 */
	private SparseIntArray segmentProgress = new SparseIntArray();

	private DownloadThread[] threads;// 下载线程
	private DownloadListener listener;// 下载监听器
	private DownloadStorage store;// 下载存储

	private int finishedCount = 0;
	private Context context;

	/**
	 * 构造下载器
	 * 
	 * @param url
	 *            下载路径
	 * @param dir
	 *            文件保存目录
	 * @param threadCount
	 *            下载线程数
	 * @param listener
	 *            下载监听器
	 */
	public Downloader(Context context, String url, DownloadStorage store,
                      File dir, int threadCount, DownloadListener listener) {
		this.context = context;
		this.url = url;
		// A null store falls back to one built from the context.
		this.store = store == null ? new DownloadStorage(this.context) : store;
		this.listener = listener;
		try {
			URL downloadUrl = new URL(this.url);
			if (!dir.exists())
				dir.mkdirs();
			threads = new DownloadThread[threadCount];

			fileName = "";
			HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
			// Redirects are handled in prepareDownload so that the redirect response's
			// Content-Disposition can still name the file.
			conn.setInstanceFollowRedirects(false);
			prepareDownload(conn, url, dir);
		} catch (Exception e) {
		}
	}

	private void prepareDownload(HttpURLConnection conn, String url, File dir) {
		try {
			conn.setConnectTimeout(60 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				totalLength = conn.getContentLength();// 文件总大小
				if (totalLength <= 0) {
					return;
				}
				
				resolveFileName(conn, true);

				// 以下代码和多线程编程相关，控制文件的断电下载和多线程化下载
				file = new File(dir, fileName);
				// 检查是否已存在此文件，即是否未下载完成
				if (file.exists()) {
					// Saved progress counts only with one entry per thread; otherwise start()
					// resets every segment to 0 and reuses the existing file.
					SparseIntArray saved = store.getProgress(this.url);
					for (int i = 0, size = saved.size(); i < size; i++) {
						segmentProgress.put(saved.keyAt(i), saved.valueAt(i));
					}

					if (segmentProgress.size() == threads.length) {
						for (int i = 0; i < threads.length; i++) {
							downloadedBytes += segmentProgress.get(i + 1);
						}
					}
				} else {
					// With no file on disk, any stored progress for this URL describes nothing and
					// is removed.
					store.delete(this.url);
				}
				// Ceiling division: 1000 bytes over 3 threads gives 334 per segment, so the last
				// range runs past the end; 999 over 3 gives 333.
				segmentSize = ((totalLength % threads.length) == 0) ? (totalLength / threads.length)
						: (totalLength / threads.length + 1);// 通过文件总大小和线程数算出每个线程需要下载的文件片的大小
			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
					|| conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
				// Here only the header may name the file; the URL fallback waits for the final
				// response and uses the original URL, not the redirect target.
				resolveFileName(conn, false);
				String location = conn.getHeaderField("location");
				HttpURLConnection redirected = (HttpURLConnection) new URL(location)
						.openConnection();
				// Any further hops are left to the connection itself.
				redirected.setInstanceFollowRedirects(true);
				prepareDownload(redirected, location, dir);
			}
		} catch (Exception e) {

		}
	}
	
	private void resolveFileName(HttpURLConnection conn, boolean finalLocation) {
		String disposition = null;// content-disposition
		// Walks the headers by index until a null value; entries with a null key are skipped.
		for (int i = 0;; i++) {
			String headerValue = conn.getHeaderField(i);
			if (headerValue == null)
				break;
			if (conn.getHeaderFieldKey(i) != null
					&& "content-disposition".equals(conn.getHeaderFieldKey(i).toLowerCase())) {
				// The value is lowercased first, so names come out in lower case, and everything
				// after the last filename= is taken; example: attachment; filename="../Setup.EXE"
				// gives setup.exe.
				Matcher m = Pattern.compile(".*filename=(.*)").matcher(
						headerValue.toLowerCase());
				if (m.find()) {
					disposition = baseName(m.group(1).replace("\"", ""));
					break;
				}
			}
		}
		
		if (disposition != null && !disposition.isEmpty()) {
			fileName = disposition;
		}
		
		// 如果是最终路径，这取出的文件名就真的代属了
		if (finalLocation) {
			// Example: .../files/app.apk gives app.apk, while .../get?id=3 contains '?' and falls
			// back to a random UUID name.
			if (fileName.isEmpty()) {
				String urlName = baseName(url.substring(url.lastIndexOf('/') + 1));
				if (urlName == null || urlName.trim().isEmpty() || urlName.contains("?")) {
					fileName = UUID.randomUUID().toString();
				} else {
					fileName = urlName;
				}
			}
		}
	}

	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		// Backslashes become slashes so both kinds of separator are stripped; . and .. become
		// empty, which sends them to the URL or UUID name.
		String base = new File(name.replace('\\', '/')).getName();
		if (".".equals(base.trim()) || "..".equals(base.trim())) {
			return "";
		}
		return base;
	}

	/**
	 * 获取文件
	 */
	public File getFile() {
		return file;
	}

	protected synchronized void addProgress(int len) {
		downloadedBytes += len;
		// Example: once reads bring a 1000-byte file to exactly 1000, the stored progress for the
		// URL is removed because nothing is left to resume.
		if (downloadedBytes == this.totalLength) {
			store.delete(url);// 下载已经完成，删除相应记录
		}

		if (listener != null) {
			listener.onProgress(downloadedBytes, totalLength);
		}
	}

	protected void saveSegmentProgress(int segId, int value) {
		// 保存每一段文件当前下载的进度
		segmentProgress.put(segId, value);
		// Called for every chunk written, so the stored progress trails the file by at most one
		// chunk.
		store.save(url, segmentProgress);
	}

	/**
	 * 获取线程数
	 */
	public int getThreadCount() {
		return threads.length;
	}

	/**
	 * 退出下载 本方法，并不会立即生效，需要等等线程完成操作
	 */
	public void cancel() {
		// 停止所有线程
		try {
			// Null slots are segments that were already complete in start().
			for (int i = 0, size = threads.length; i < size; i++) {
				if (threads[i] != null) {
					threads[i].requestStop();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 开始下载文件
	 * 
	 * @return 已下载文件大小
	 * @throws Exception
	 */
	public int start() throws Exception {

		try {
			RandomAccessFile randOut = new RandomAccessFile(file, "rw");
			// The file is preallocated to its full size so each thread can seek to its own range.
			if (totalLength > 0) {
				randOut.setLength(totalLength);
			}
			randOut.close();
			URL url = new URL(this.url);
			// A missing or mismatched saved map restarts every segment at 0, keyed 1 to n.
			if (segmentProgress.size() != threads.length) {
				segmentProgress.clear();
				for (int i = 0; i < threads.length; i++) {
					segmentProgress.put(i + 1, 0);
				}
			}
			for (int i = 0; i < threads.length; i++) {// 开启线程进行下载
				int downloadedLength = segmentProgress.get(i + 1);
				// A finished segment gets no thread; its null slot is counted as finished at once,
				// so when all are done onFinished fires inside start().
				if (downloadedLength < segmentSize
						&& downloadedBytes < totalLength) {// 该线程未完成下载时,继续下载
					threads[i] = new DownloadThread(this, url, file,
							segmentSize, segmentProgress.get(i + 1), i + 1);
					threads[i].setPriority(7);
					threads[i].start();
				} else {
					threads[i] = null;// 表明的线程已经完成下载任务
					onSegmentFinished();
				}
			}
			store.save(this.url, segmentProgress);
		} catch (Exception e) {
			// Any error, including a null file after a failed probe, surfaces as one generic
			// exception.
			throw new Exception("file download fail");
		}
		// Returns the bytes already present from earlier runs; new progress arrives through the
		// listener.
		return downloadedBytes;
	}

	void onSegmentFinished() {
		synchronized (this) {
			// 同步
			finishedCount++;
			// onFinished fires when ended segments reach the thread count, and segments skipped in
			// start() count as ended.
			if (finishedCount == getThreadCount()) {
				listener.onFinished();
			}
		}

	}

	void onSegmentFailed() {
		synchronized (this) {
			// A failing segment reports at once, without waiting for or stopping the others.
			listener.onFailed();
		}
	}
}
