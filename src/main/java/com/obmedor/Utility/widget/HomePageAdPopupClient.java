/*
 * Turns the first page a popup starts into a WebBrowserActivity launch and stops the popup from
 * loading that page.
 */
package com.obmedor.Utility.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomePageAdPopupClient extends WebViewClient {
	final HomePageAdChromeClient owner;
	HomePageAdPopupClient(HomePageAdChromeClient owner) { this.owner = owner; }
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		try {
			WebBrowserActivity.openUrl(owner.context, url, "");
		} catch (Exception e) {
		}
		// The popup stops loading whether or not openUrl succeeded.
		view.stopLoading();
		super.onPageStarted(view, url, favicon);
	};
}
