/*
 * Connects WebView page events to AuthDialog: a page start shows the progress dialog and sets
 * loading, and a page finish clears both.
 */
package com.obmedor.benchmark.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
    final AuthDialog dialog;

    AuthWebViewClient(AuthDialog authDialog) {
        dialog = authDialog;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        dialog.webView.getTitle();
        dialog.loading = false;
        dialog.progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        dialog.progressDialog.show();
        dialog.loading = true;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // Passes the error description to the callback and then closes the dialog.
        dialog.callback.onError(description);
        dialog.dismiss();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning true stops the WebView from loading the URL itself, so handled starts as true
        // and stays true unless a branch below changes it.
        boolean handled = true;
        // A URL with the callback prefix carries the authorization result, so it goes to the
        // callback and the dialog closes without loading it.
        if (url.startsWith("twitterapp://callback.example")) {
            dialog.callback.onUrl(url);
            dialog.dismiss();
        } else if (url.contains("authorize")) {
            // Only the authorization pages (their URLs hold "authorize") load in the WebView; all
            // others are blocked.
            handled = false;
        }
        return handled;
    }
}
