/*
 * Keeps the ad view on its first page and sends later navigations to WebBrowserActivity, notifying
 * the ad click callback.
 */
package com.obmedor.Utility.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomePageAdWebViewClient extends WebViewClient {
	final HomePageAdView owner;
	final Context context;
	HomePageAdWebViewClient(HomePageAdView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	public void onPageFinished(WebView view, String url) {
		try {
			if (owner.loadPending) {
				owner.pageLoaded = true;
			}
		} catch (Exception e) {
		}
		super.onPageFinished(view, url);
	};
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		// After the first page has loaded, any new page start opens in WebBrowserActivity and the
		// ad view stops loading.
		if (owner.pageLoaded) {
			try {
				WebBrowserActivity.openUrl(context, url, "");
				view.stopLoading();
			} catch (Exception e) {
			}
		}
		super.onPageStarted(view, url, favicon);
	};
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			boolean connected = info != null && info.isConnected();
			if (!connected) {
				return true;
			}
		} catch (Exception e) {
		}
		try {
			WebBrowserActivity.openUrl(context, url, "");
			// The callback runs only after openUrl succeeds. A throw from either call returns
			// false, which lets the WebView load the URL itself.
			if (owner.callback != null)
				owner.callback.onClick();
			return true;
		} catch (Exception e) {
		}
		return false;
	}
};
