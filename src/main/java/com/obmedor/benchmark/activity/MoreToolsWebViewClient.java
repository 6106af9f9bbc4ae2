/*
 * Hides the loading view of MoreToolsActivity when a page finishes. Links clicked in its web view
 * open in WebBrowserActivity instead of loading in place.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmedor.Utility.widget.WebBrowserActivity;

class MoreToolsWebViewClient extends WebViewClient {

    final MoreToolsActivity activity;

    MoreToolsWebViewClient(MoreToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    /**
     * Without a connected network, the click is dropped by returning true. If the connectivity
     * check itself throws, the method goes on to the browser. It returns false only when openUrl
     * throws, and then the web view loads the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return true;
            }
        } catch (Exception ignored) {}
        try {
            WebBrowserActivity.openUrl(activity, url, "");
            return true;
        } catch (Exception ignored) {}
        return false;
    }
}
