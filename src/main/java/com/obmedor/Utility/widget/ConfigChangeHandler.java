package com.obmedor.Utility.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Same weak-reference pattern as PageLoadHandler, but it forwards to showConfigPage instead of
 * measureContentHeight.
 */
class ConfigChangeHandler extends Handler {
	WeakReference<AutoHeightWebView> owner;
	ConfigChangeHandler(AutoHeightWebView owner) { this.owner = new WeakReference<AutoHeightWebView>(owner); }
	public void handleMessage(Message msg) {
		try {
			owner.get().showConfigPage(msg.what);
		} catch (Exception e) {
		}
	}
};
