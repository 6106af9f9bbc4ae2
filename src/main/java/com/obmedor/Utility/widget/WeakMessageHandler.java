package com.obmedor.Utility.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Same weak-reference pattern as ViewRefHandler, but it forwards to handleMessage instead of
 * processMessage.
 */
class WeakMessageHandler extends Handler {
	WeakReference<AutoHeightWebView> owner;
	WeakMessageHandler(AutoHeightWebView owner) { this.owner = new WeakReference<AutoHeightWebView>(owner); }
	public void handleMessage(Message msg) {
		try {
			owner.get().handleMessage(msg.what);
		} catch (Exception e) {
		}
	}
};
