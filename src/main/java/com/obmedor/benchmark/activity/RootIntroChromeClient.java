/*
 * Serves requests from pages in RootIntroActivity to open a new window. It hands back a fresh
 * WebView whose client sends the URL to the in-app browser.
 */
package com.obmedor.benchmark.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RootIntroChromeClient extends WebChromeClient {

    final RootIntroActivity activity;

    RootIntroChromeClient(RootIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true once the new WebView is delivered through the message's transport. If any step
     * throws, for example when obj is not a WebViewTransport, the default handling decides
     * instead.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isGesture, Message resultMsg) {
        boolean result;
        try {
            WebView newWebView = new WebView(view.getContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            newWebView.setWebViewClient(new RootIntroPageStartClient(this));
            resultMsg.sendToTarget();
            result = true;
        } catch (Exception e) {
            result = super.onCreateWindow(view, isDialog, isGesture, resultMsg);
        }
        return result;
    }
}
