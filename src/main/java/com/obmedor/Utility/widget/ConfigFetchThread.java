/*
 * Downloads the config text, stores its data and version on the AutoHeightWebView, and reschedules
 * the fetch after the number of hours the text names.
 */
package com.obmedor.Utility.widget;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

class ConfigFetchThread extends Thread {
	final AutoHeightWebView owner;
	ConfigFetchThread(AutoHeightWebView owner) { this.owner = owner; }
	@Override
	public void run() {
		try {
			// A single read of at most 2048 chars, so longer replies are cut off.
			char[] buf = new char[2048];
			URLConnection uc = owner.configUrl.openConnection();
			InputStream is = uc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			int count;
			try {
				count = isr.read(buf);
			} finally {
				isr.close();
			}
			// On an empty stream count is -1 and substring throws, which skips both the update and
			// the reschedule.
			String content = new String(buf);
			content = content.substring(0, count);
			content = content.trim();

			int interval = 0;
			// Fields are split on the literal "|*|"; for example "abc|*|7|*|6" gives data "abc",
			// version "7" and 6 hours.
			String[] items = content.split("\\|\\*\\|");
			if (items.length >= 3) {
				String data = items[0];
				String version = items[1];
				if (!owner.configData.equals(data)) {
					owner.configData = data;
				}
				if (!owner.configVersion.equals(version)) {
					owner.configVersion = version;
					// Message 0 goes to changeHandler only when the version differs; new data
					// under the same version only updates configData.
					owner.changeHandler.sendEmptyMessage(0);
				}
				// the refresh interval in hours comes with every config, new version or not
				try {
					interval = Integer.valueOf(items[2]);
				} catch (Exception e) {
				}
				owner.configReady = true;
			}
			// A refetch is scheduled only for a positive hour count, e.g. 6 gives 6*60*60*1000 =
			// 21,600,000 ms.
			if (interval > 0)
				owner.timerHandler.postDelayed(owner.fetchRunnable,
						interval * 60 * 60 * 1000);
		} catch (Exception ex) {
		}
		// These are cleared after the catch, so even a failed fetch lets the next
		// ConfigFetchRunnable start a new thread.
		owner.configThread = null;
		owner.fetching = false;
	}
};
