/*
 * Holds one download's state: its URL, title, target directory, local file path, percent and
 * flags, plus the live downloader, notification and observer attached while it runs. Instances can
 * be written to and read from a Parcel, so writeToParcel and readFromParcel must keep the same
 * field order. The downloader, notification and observer are never written, so they stay null on
 * an instance rebuilt from a Parcel. The public percent field is updated in place by the progress
 * sender and is read back when the same URL is requested again.
 */
package com.obmedor.Utility.downloader;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfos implements Parcelable {

	/**
	 * Set by the service from a running counter; the download task also builds its notification id
	 * and PendingIntent request code from it.
	 */
	private int uid = 0;
	private String url = "";// 下载地址
	public int percent = 0;
	private String title = "";// 标题
	private String path = "";// 本地路径
	private String directory = "";// 本地目录
	private boolean started = false;
	private boolean paused = false;
	private boolean silent = false;
	private Downloader downloader = null;
	private Notification notification = null;
	private DownloadObserver observer;

	public static final Creator<DownloadInfos> CREATOR = new DownloadInfosCreator();
	

	public DownloadInfos() {
	}
	
	public DownloadInfos(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Booleans come back as bytes, with nonzero meaning true; a new field has to be added here and
	 * in writeToParcel at the same position.
	 */
	private void readFromParcel(Parcel in) {
		// 读取到的值是按照写入的顺序来的
		uid = in.readInt();
		url = in.readString();
		percent = in.readInt();
		title = in.readString();
		path = in.readString();
		started = in.readByte() != 0;
		paused = in.readByte() != 0;
		silent = in.readByte() != 0;
		directory = in.readString();
	}
	
	public void setUid(int value) {
		uid = value;
	}

	public void setNotification(Notification value) {
		notification = value;
	}

	public void setDownloader(Downloader value) {
		downloader = value;
	}

	public void setObserver(DownloadObserver value) {
		observer = value;
	}

	public void setUrl(String value) {
		url = value;
	}

	public void setStarted(boolean value) {
		started = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setPaused(boolean value) {
		paused = value;
	}

	public boolean isStarted() {
		return started;
	}

	public String getTitle() {
		return title;
	}

	public void setPath(String value) {
		path = value;
	}

	public DownloadObserver getObserver() {
		return observer;
	}

	public void setDirectory(String value) {
		directory = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Notification getNotification() {
		return notification;
	}

	public String getPath() {
		return path;
	}

	public Downloader getDownloader() {
		return downloader;
	}

	public int getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getDirectory() {
		return directory;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isSilent() {
		return silent;
	}

	/**
	 * 判断URL是否有效
	 */
	public boolean isUrlValid() {
		// Only a length check: "ftp:x" (5 chars) passes and "a/b" fails; the URL itself is parsed
		// later by the Downloader.
		return url != null && url.length() >= 5;
	}

	// -------------------接口实现---------------------------//
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(url);
		dest.writeInt(percent);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeByte((byte) (started ? 1 : 0));
		dest.writeByte((byte) (paused ? 1 : 0));
		dest.writeByte((byte) (silent ? 1 : 0));
		dest.writeString(directory);
	}


}
