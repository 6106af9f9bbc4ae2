/*
 * Hosts one JavaScript-enabled WebView that shows the ad page at the given URL, full width and
 * home_ad_height tall. HomePageAdChromeClient and HomePageAdWebViewClient read pageLoaded,
 * loadPending and callback so they can send later navigation to WebBrowserActivity.
 */
package com.obmedor.Utility.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;

public class HomePageAdView extends ViewGroup {
	/**
	 * Once this is set, HomePageAdWebViewClient opens every new page start in WebBrowserActivity.
	 */
	boolean pageLoaded = false;
	/**
	 * pageLoaded is set on page finish only while this is true.
	 */
	boolean loadPending = false;
	AdClickListener callback;
	private WebView webView = null;
	/**
	 * Any failure during construction is swallowed, which can leave the view without its WebView.
	 */
	public HomePageAdView(Context context, String url) {
		super(context);
		Logger.log("", "jdoe, HomePageAdWebView, url=" + url);
		try {
			setBackgroundColor(Color.TRANSPARENT);
			setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, context.getResources()
							.getDimensionPixelSize(R.dimen.home_ad_height)));
			setVisibility(View.VISIBLE);
			this.loadAdUrl(url);
		} catch (Exception e) {
		}
	}
	private void loadAdUrl(String url) {
		Context context = this.getContext();
		// The WebView is created and added only once; later calls only load a new URL into it.
		if (webView == null) {
			webView = new WebView(context);
			webView.setWebChromeClient(new HomePageAdChromeClient(this, context));
			webView.setWebViewClient(new HomePageAdWebViewClient(this, context));
			webView.setFocusable(false);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// Multiple-window support routes window.open requests to
			// HomePageAdChromeClient.onCreateWindow.
			webView.getSettings().setSupportMultipleWindows(true);
			// LOAD_NO_CACHE fetches the ad from the network on every load.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			this.addView(webView);
		}
		webView.loadUrl(url);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (this.getChildCount() > 0) {
			// The single WebView fills this view; r - l and b - t turn the parent coordinates into
			// width and height.
			this.getChildAt(0).layout(0, 0, r - l, b - t);
		}
	}
	public void setCallback(AdClickListener callback) {
		this.callback = callback;
	}
}
