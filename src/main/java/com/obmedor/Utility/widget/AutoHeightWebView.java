package com.obmedor.Utility.widget;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;

import java.net.URL;

/**
 * An ad slot: a web view that shows the page of the slot's config ("data|*|version|*|hours", asked
 * from the ad server by ConfigFetchThread), loads it again when a new version comes, and takes the
 * page's content height (ContentHeightUpdater). Links open in WebBrowserActivity.
 */
public class AutoHeightWebView extends FrameLayout {
	/** Where a slot's config is asked: + slot id + "?oemid=" + channel. */
	static final String CONFIG_URL = "http://ads.example/ads/config/";

	URL configUrl;
	volatile boolean fetching;
	volatile Thread configThread;
	volatile String configData = "";
	volatile String configVersion = "";
	volatile boolean configReady;
	final Handler changeHandler = new ConfigChangeHandler(this);
	final Handler timerHandler = new Handler();
	final Runnable fetchRunnable = new ConfigFetchRunnable(this);
	final Handler uiHandler = new PageLoadHandler(this);
	final Runnable heightUpdater = new ContentHeightUpdater(this);
	final WebView webView;
	int remainingChecks;
	final float heightScale;
	boolean pendingLoad;
	boolean loaded;
	boolean loadFailed;

	/** The ad slot slotId of the channel that the settings resource names (its oemid). */
	public AutoHeightWebView(Context context, String slotId, int settingsRes) {
		super(context);
		heightScale = getResources().getDisplayMetrics().density;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new NetworkWebViewClient(this, context));
		webView.setWebChromeClient(new PopupChromeClient(this, context));
		addView(webView);
		try {
			configUrl = new URL(AppConfig.mapHost(CONFIG_URL + slotId + "?oemid="
					+ BenchmarkSettings.getInstance().getChannelId(settingsRes)));
		} catch (Exception e) {
		}
		fetching = true;
		timerHandler.post(fetchRunnable);
	}

	/** A new config version: shows its page. */
	void showConfigPage(int what) {
		pendingLoad = true;
		loaded = false;
		loadFailed = false;
		webView.loadDataWithBaseURL(null, configData, "text/html", "utf-8", null);
	}

	/** The page has loaded: measures its content height, up to 10 times. */
	void measureContentHeight(int what) {
		remainingChecks = 10;
		uiHandler.removeCallbacks(heightUpdater);
		uiHandler.post(heightUpdater);
	}
}
