/*
 * Sends links clicked in RootIntroActivity's web view to WebBrowserActivity instead of loading
 * them in place.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmedor.Utility.widget.WebBrowserActivity;

class RootIntroWebViewClient extends WebViewClient {

    final RootIntroActivity activity;

    RootIntroWebViewClient(RootIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * Without a connected network, the click is dropped by returning true. If the check throws,
     * the method goes on to the browser. It returns false only when openUrl throws, and then the
     * web view loads the URL itself.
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
