/*
 * Runnable that sets up and starts one download. It picks the target directory and builds a
 * Downloader, whose constructor already contacts the server. It then records the resolved path and
 * downloader on the infos, starts the segment threads and posts an ongoing notification. Progress,
 * completion and failure flow back through a DownloadMessageSender to the service handler, while a
 * failed probe or an exception during start goes to reportFailure.
 */
package com.obmedor.Utility.downloader;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.antu.ABenchMarl.R;

import java.io.File;

class DownloadTask implements Runnable {
	final DownloadsService service;
	final DownloadInfos infos;
	final File file;
	
	DownloadTask(DownloadsService service, DownloadInfos infos, File file) {
		this.service = service;
		this.infos = infos;
		this.file = file;
	}
	
	@Override
	public void run() {
		DownloadListener listener = new DownloadMessageSender(this);
        File dir = file;
        // A directory set on the infos wins over the default file passed in.
        if (!infos.getDirectory().isEmpty()) {
            dir = new File(infos.getDirectory());
        }
        
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        
		Downloader downloader = new Downloader(service,
				infos.getUrl(), 
				service.storage, 
				dir, 
				1,
				listener);
		
		// getFile stays null when the probe got no usable response, such as a non-positive length,
		// another status code or a network error.
		if (downloader.getFile() == null) {
			// Path and downloader are not set yet; the infos still lead to the observer.
			service.reportFailure(infos);
			return;
		}
		
        infos.setPath(downloader.getFile().getAbsolutePath());
        infos.setDownloader(downloader);

        Notification notification = new Notification();
        infos.setNotification(notification);

		String ticker = (TextUtils.isEmpty(infos.getTitle())) ? service.getString(R.string.donwload_plugin)
                : service.getString(R.string.download_format, infos.getTitle());

		try {
			if (infos.isSilent()) {
				Message message = new Message();
				message.what = 4;
				message.obj = service.getString(R.string.a3d_download);
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
		}

		try {
			// From here on the infos count as paused, and startDownload ignores infos with this
			// flag.
			infos.setPaused(true);
			downloader.start();

			notification.icon = R.drawable.download;
			notification.tickerText = ticker;
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			Intent intent = new Intent(service, StopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("uid", infos.getUid());
			intent.putExtra("url", infos.getUrl());
			// The uid as request code keeps one PendingIntent per download, so FLAG_UPDATE_CURRENT
			// cannot overwrite another download's uid and url extras.
			notification.contentIntent = PendingIntent.getActivity(service, infos.getUid(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentView = new RemoteViews(service.getPackageName(),
					R.layout.download_notify_view);
			notification.contentView.setTextViewText(R.id.info_text, notification.tickerText);

			// The id is derived from the uid, so each download shows its own notification.
			service.notificationManager.notify(infos.getUid()
					+ 17250, notification);
		} catch (Exception e) {
			service.reportFailure(infos);
		}
	}


}
