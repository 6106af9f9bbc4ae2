package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;

/**
 * Stand-in for the "More tools" page, which showed a partner's ads wall (fetched as AdsWallModel
 * from an ad server) in a WebView; the ads are not rebuilt. This page has the same frame (web view,
 * loading view, the MoreTools* clients: links open in the in-app browser, and not offline) and
 * shows a plain page of its own instead of the wall.
 */
public class MoreToolsActivity extends BaseActivity {
    /** The stand-in's page. */
    static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
            + "<body style=\"font-family:sans-serif;padding:12px\"><h3>More tools</h3>"
            + "<p>The partner's tools and offers that this page listed are not part of this build.</p>"
            + "<p>The app's own tools (screen test, multi-touch, stability, CPU information) are in "
            + "the menu.</p></body></html>";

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

    /** Where the ads wall was requested: shows the stand-in's page. */
    void loadAds() {
        loadingView.setVisibility(View.VISIBLE);
        loadPage(webView, PAGE);
    }

    void loadPage(WebView view, String html) {
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
