/*
 * Starts a ConfigFetchThread for the owner's configUrl, unless one is already running.
 */
package com.obmedor.Utility.widget;

class ConfigFetchRunnable implements Runnable {
	final AutoHeightWebView owner;
	ConfigFetchRunnable(AutoHeightWebView owner) { this.owner = owner; }
	public void run() {
		try {
			if (owner.configUrl == null) {
				// Every path that starts no thread clears fetching here; a thread that was started
				// clears it itself when it ends.
				owner.fetching = false;
				return;
			}
			if (owner.configThread == null) {
				owner.configThread = new ConfigFetchThread(owner);
				owner.configThread.start();
			} else {
				owner.fetching = false;
			}
		} catch (Exception e) {
		}
	}
};
