/*
 * Set on windows made by MoreToolsChromeClient. As soon as a page starts, its URL is opened in
 * WebBrowserActivity and the web view stops loading.
 */
package com.obmedor.benchmark.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmedor.Utility.widget.WebBrowserActivity;

class MoreToolsPageStartClient extends WebViewClient {

    final MoreToolsChromeClient chromeClient;

    MoreToolsPageStartClient(MoreToolsChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            WebBrowserActivity.openUrl(chromeClient.activity, url, "");
        } catch (Exception ignored) {}
        // Loading stops even if opening the browser threw, so the created window never loads the
        // page itself.
        view.stopLoading();
        super.onPageStarted(view, url, favicon);
    }
}
