/*
 * Mirrors the WebView's load progress and page title into the progressBar and titleView of
 * WebBrowserActivity.
 */
package com.obmedor.Utility.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final WebBrowserActivity activity;
	BrowserChromeClient(WebBrowserActivity owner) { activity = owner; }
	public void onProgressChanged(WebView view, int progress) {
		try {
			// Only progress from 1 to 99 shows the bar; both 0 and 100 hide it, for example 100
			// when loading completes.
			if (progress > 0 && progress < 100) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.progressBar.setProgress(progress);
			} else {
				activity.progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
