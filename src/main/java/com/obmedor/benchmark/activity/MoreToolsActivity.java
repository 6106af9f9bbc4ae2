package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.model.AdsWallModel;

/**
 * The "More tools" page: the ads wall that the ad server sends (AdsWallModel) in a web view. Links
 * open in the in-app browser, and not offline; the loading view stays until the page has loaded,
 * and a tap on it asks again.
 */
public class MoreToolsActivity extends BaseActivity {
    /** Where the ads wall is asked. */
    static final String WALL_URL = "http://ads.example/ads/wall";

    WebView webView;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_tools);
        findViewById(R.id.menu_back_img).setOnClickListener(backClickListener);
        loadingView = findViewById(R.id.loading);
        loadingView.setOnClickListener(new MoreToolsClickListener(this));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new MoreToolsWebViewClient(this));
        webView.setWebChromeClient(new MoreToolsChromeClient(this));
        loadAds();
    }

    /** Asks the ad server for the wall; MoreToolsDataListener shows it. */
    void loadAds() {
        loadingView.setVisibility(View.VISIBLE);
        HttpRequest request = new HttpRequest(this, WALL_URL, new AdsWallModel(), null);
        request.setCallback(new MoreToolsDataListener(this));
        request.execute();
    }

    void loadPage(WebView view, String html) {
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
