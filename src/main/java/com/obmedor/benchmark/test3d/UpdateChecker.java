package com.obmedor.benchmark.test3d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.update.UpdateFetcher;
import com.obmedor.Utility.update.UpdateInfo;

public class UpdateChecker {
	public static boolean oemScoreEnabled = false;
	public static boolean gpuUpdateAvailable = false;
	
	public static String gles2DownloadUrl = "";
	public static String gles3DownloadUrl = "";
	
	int oemId = 0;

	private String prefixHost(String str) {
		String ret = "com." + str;
		if (oemId > 100)
			return str;
		return ret;
	}

	final void checkForUpdates(Context context) {
		XmlResourceParser xrp = null;
		try {
			xrp = context.getResources().getXml(
					R.xml.default_settings);
			while (xrp.next() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					if (xrp.getName().equals("setting")) {
						int count = xrp.getAttributeCount();
						for (int i = 0; i < count; ++i) {
							String key = xrp.getAttributeName(i);
							String value = xrp.getAttributeValue(i);
							if (key.equals("oemid")) {
								oemId = Integer.valueOf(value);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (xrp != null)
				xrp.close();
		}

		boolean[] update = new boolean[2];
		String[] urls = new String[2];
		String[] url = new String[2];
		String[] packages = new String[2];
		
		urls[0] = "https://" + prefixHost("update.vendor.example/newversion/update_") + "ABenchMark.GL2.xml";
		urls[1] = "https://" + prefixHost("update.vendor.example/newversion/update_") + "ABenchMark.GL3.xml";
		
		url[0] = "https://soft.vendor.example/soft/3drating-gl2.apk";
		url[1] = "https://soft.vendor.example/soft/3drating-gl3.apk";
		
		packages[0] = "com.obmedor.ABenchMark.GL2";
		packages[1] = "com.obmedor.ABenchMark.GL3";
		
		for (int i = 0; i < 2; ++i) {
			update[i] = false;
			try {
				UpdateFetcher updater = new UpdateFetcher(urls[i]);
				UpdateInfo data = updater.fetchUpdateInfo();
				if (data != null) {
					PackageManager pkMgr = context.getPackageManager();
					PackageInfo pkinfo = pkMgr.getPackageInfo(packages[i], 0);
					if (data.isNewerThanVersionCode(pkinfo.versionCode)
							|| data.isNewerThanVersionName(pkinfo.versionName)) {
						update[i] = true;
						url[i] = data.downloadUrl;
					}
				}
			} catch (Exception e) {
			}
		}
		oemScoreEnabled = update[0];
		gpuUpdateAvailable = update[1];
		gles2DownloadUrl = url[0];
		gles3DownloadUrl = url[1];
	}

	public void startUpdateCheck(Context context) {
		new UpdateThread(this, context).start();
	}
}
