/*
 * Handles page events for AutoHeightWebView: it marks the first page as loaded, asks uiHandler to
 * measure it unless loading failed, and sends later navigation to WebBrowserActivity.
 */
package com.obmedor.Utility.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NetworkWebViewClient extends WebViewClient {
	final AutoHeightWebView owner;
	final Context context;
	NetworkWebViewClient(AutoHeightWebView owner, Context context) { this.owner = owner; this.context = context; }
	public void onPageFinished(WebView view, String url) {
		try {
			// loaded becomes true only for a load flagged pendingLoad; until then, page starts are
			// not redirected.
			if (owner.pendingLoad) {
				owner.loaded = true;
			}
			if (!owner.loadFailed) {
				// Message what 0 on uiHandler asks for a height measurement; a failed load sends
				// none.
				owner.uiHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
		}
		super.onPageFinished(view, url);
	};
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		if (owner.loaded) {
			try {
				WebBrowserActivity.openUrl(context, url, "");
				view.stopLoading();
			} catch (Exception e) {
			}
		}
		super.onPageStarted(view, url, favicon);
	};
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Only host-lookup and file-not-found errors set loadFailed, so pages with other errors
		// are still measured. Nothing in this class clears the flag again.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
				|| errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
			owner.loadFailed = true;
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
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
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
