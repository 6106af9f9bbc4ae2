/*
 * Rebuilds DownloadInfos from a Parcel and makes typed arrays; the untyped Creator methods just
 * forward to the typed ones.
 */
package com.obmedor.Utility.downloader;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfosCreator implements Parcelable.Creator {
	public DownloadInfos fromParcel(Parcel in) {
		return new DownloadInfos(in);
	}

	public DownloadInfos[] createArray(int size) {
		return new DownloadInfos[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
