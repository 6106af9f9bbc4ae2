/*
 * Reads an OEM id from the bundled default settings XML, then checks the two benchmark add-on
 * packages for newer versions and publishes the results in static fields. checkForUpdates blocks
 * on network and package lookups, so startUpdateCheck runs it on an UpdateThread. The XML scan
 * must come first, because prefixHost reads oemId when building the update-info addresses. The
 * four static fields are assigned together only after both package checks finish, and until then
 * they keep their previous values.
 */
package com.obmedor.benchmark.test3d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.update.UpdateFetcher;
import com.obmedor.Utility.update.UpdateInfo;

public class UpdateChecker {
	public static boolean gles2UpdateAvailable = false;
	public static boolean gles3UpdateAvailable = false;
	
	public static String gles2DownloadUrl = "";
	public static String gles3DownloadUrl = "";
	
	int oemId = 0;

	/**
	 * Prefixes "com." unless the OEM id is above 100. With oemId 0 the input gains "com."; with
	 * 150 it comes back unchanged.
	 */
	private String prefixHost(String str) {
		String ret = "com." + str;
		if (oemId > 100)
			return str;
		return ret;
	}

	final void checkForUpdates(Context context) {
		XmlResourceParser parser = null;
		try {
			parser = context.getResources().getXml(
					R.xml.default_settings);
			// Scans every start tag. A later "setting" element with an oemid attribute overwrites
			// an earlier one. A non-numeric value throws, the empty catch swallows it, and oemId
			// keeps its last parsed value (0 if none was parsed).
			while (parser.next() != XmlResourceParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlResourceParser.START_TAG) {
					if (parser.getName().equals("setting")) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; ++i) {
							String key = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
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
			// The parser is closed even when parsing threw part-way.
			if (parser != null)
				parser.close();
		}

		// Parallel arrays: index 0 is the GL2 package and index 1 is the GL3 package.
		boolean[] update = new boolean[2];
		String[] infoUrls = new String[2];
		String[] downloadUrls = new String[2];
		String[] packages = new String[2];
		
		infoUrls[0] = "https://" + prefixHost("update.vendor.example/newversion/update_") + "ABenchMark.GL2.xml";
		infoUrls[1] = "https://" + prefixHost("update.vendor.example/newversion/update_") + "ABenchMark.GL3.xml";
		
		// These defaults stay in place unless the fetched info reports a newer version.
		downloadUrls[0] = "https://soft.vendor.example/soft/3drating-gl2.apk";
		downloadUrls[1] = "https://soft.vendor.example/soft/3drating-gl3.apk";
		
		packages[0] = "com.obmedor.ABenchMark.GL2";
		packages[1] = "com.obmedor.ABenchMark.GL3";
		
		// Each package is checked on its own. An exception (fetch failure, or the package not
		// installed) leaves that entry false and its default URL.
		for (int i = 0; i < 2; ++i) {
			update[i] = false;
			try {
				UpdateFetcher updater = new UpdateFetcher(infoUrls[i]);
				UpdateInfo info = updater.fetchUpdateInfo();
				if (info != null) {
					PackageManager pkMgr = context.getPackageManager();
					PackageInfo pkinfo = pkMgr.getPackageInfo(packages[i], 0);
					// Either a newer version code or a newer version name is enough to flag an
					// update.
					if (info.isNewerThanVersionCode(pkinfo.versionCode)
							|| info.isNewerThanVersionName(pkinfo.versionName)) {
						update[i] = true;
						downloadUrls[i] = info.downloadUrl;
					}
				}
			} catch (Exception e) {
			}
		}
		gles2UpdateAvailable = update[0];
		gles3UpdateAvailable = update[1];
		gles2DownloadUrl = downloadUrls[0];
		gles3DownloadUrl = downloadUrls[1];
	}

	/**
	 * Returns at once; the results show up in the static fields when the thread finishes.
	 */
	public void startUpdateCheck(Context context) {
		new UpdateThread(this, context).start();
	}
}
