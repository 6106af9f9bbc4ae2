/*
 * Hides the progress bar of WebBrowserActivity once a page finishes or fails, so the bar does not
 * stay visible after loading stops.
 */
package com.obmedor.Utility.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final WebBrowserActivity activity;
	BrowserWebViewClient(WebBrowserActivity owner) { activity = owner; }
	public void onPageFinished(WebView view, String url) {
		try {
			activity.progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		super.onPageFinished(view, url);
	}
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
