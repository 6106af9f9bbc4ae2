/*
 * Handles window-open requests from the home-page ad by handing back a throwaway WebView whose
 * HomePageAdPopupClient sends the first URL to WebBrowserActivity.
 */
package com.obmedor.Utility.widget;

import android.content.Context;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomePageAdChromeClient extends WebChromeClient {
	final HomePageAdView owner;
	final Context context;
	HomePageAdChromeClient(HomePageAdView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		boolean ret = false;
		try {
			WebView popupView = new WebView(view.getContext());
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popupView);
			popupView.setWebViewClient(new HomePageAdPopupClient(this));
			// Sending resultMsg after setWebView delivers the new view. Returning true tells the
			// WebView a window was provided, and any exception falls back to the default handling.
			resultMsg.sendToTarget();
			ret = true;
		} catch (Exception e) {
			ret = super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}
		return ret;
	}
}
