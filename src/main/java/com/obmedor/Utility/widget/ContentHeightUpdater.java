/*
 * Checks the WebView's content height every 300 ms while remainingChecks stays positive, and sizes
 * the owner to that height once it exceeds 1.
 */
package com.obmedor.Utility.widget;

import android.view.ViewGroup;

class ContentHeightUpdater implements Runnable {
	final AutoHeightWebView owner;
	ContentHeightUpdater(AutoHeightWebView owner) { this.owner = owner; }
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		int contentHeight = owner.webView.getContentHeight();
		owner.remainingChecks--;
		if (contentHeight > 1) {
			ViewGroup.LayoutParams layoutParams = owner.getLayoutParams();
			// For example, a content height of 400 with heightScale 1.5 gives a layout height of
			// 600 pixels.
			layoutParams.height = (int) (contentHeight * owner.heightScale);
			owner.setLayoutParams(layoutParams);
		} else {
			if (owner.remainingChecks > 0) {
				owner.uiHandler.postDelayed(owner.heightUpdater, 300);
			}
		}
	}
}
