package com.obmedor.benchmark.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class WebTestChromeClient extends WebChromeClient
{
    final WebTestActivity activity;

    WebTestChromeClient(WebTestActivity arg2)
    {
        this.activity = arg2;
    }

    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        // the second string is the alert message, shown as a long toast; returning false leaves
        // the JsResult to WebView's default handling
        Toast.makeText(this.activity, paramString2, 1).show();
        return false;
    }
}
