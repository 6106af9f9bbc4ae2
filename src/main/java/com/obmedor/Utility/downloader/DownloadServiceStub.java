/*
 * Binder entry points that register downloads by URL in the service's map, start them, cancel them
 * and report whether a URL is in the map.
 */
package com.obmedor.Utility.downloader;

import android.os.RemoteException;

import com.obmedor.Utility.Logger;

/**
 * The download service's binder: public so that clients can name it, and get it back with the
 * inherited asInterface(IBinder).
 */
public class DownloadServiceStub extends ServiceStubBase {

	final DownloadsService service;

	DownloadServiceStub(DownloadsService value) {
		service = value;
	}

	@Override
	public void startDownload(DownloadInfos info, DownloadObserver observer)
			throws RemoteException {
		// Null or paused infos are ignored, and the observer gets no reply.
		if (null == info || info.isPaused()) {
			return;
		}

		// A URL already in the map is not started twice: the new observer replaces the old one and
		// gets the current percent at once.
		if (service.downloads.containsKey(info.getUrl())) {
			Logger.info("DownloadService", "dev, @startDownload, 目标文件已在下载中..."
					+ "url=" + info.getUrl());
			DownloadInfos oldInfo = service.downloads.get(info.getUrl());
			oldInfo.setObserver(observer);
			if (observer != null) {
				observer.onProgress(oldInfo.percent);
			}
		} else {
			// An invalid URL is dropped silently; otherwise the info gets the next uid and enters
			// the map before runDownload, so isDownloading is already true while it starts.
			if (info.isUrlValid()) {
				info.setUid(service.nextUid++);
				info.setObserver(observer);
				service.downloads.put(info.getUrl(), info);

				service.runDownload(info);
			}
		}
	}

	@Override
	public void cancelDownload(String url) {
		service.cancel(url);
	}

	@Override
	public boolean isDownloading(String url) {
		return service.downloads.containsKey(url);
	}

}
