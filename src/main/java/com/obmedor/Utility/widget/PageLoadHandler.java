/*
 * Passes each message's what code to AutoHeightWebView.measureContentHeight, holding the view
 * weakly so pending messages do not keep it alive.
 */
package com.obmedor.Utility.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PageLoadHandler extends Handler {
	WeakReference<AutoHeightWebView> owner;
	PageLoadHandler(AutoHeightWebView owner) { this.owner = new WeakReference<AutoHeightWebView>(owner); }
	public void handleMessage(Message msg) {
		try {
			// If the view has been collected, get() returns null; the exception is swallowed and
			// the message is dropped.
			owner.get().measureContentHeight(msg.what);
		} catch (Exception e) {
		}
	}
};
