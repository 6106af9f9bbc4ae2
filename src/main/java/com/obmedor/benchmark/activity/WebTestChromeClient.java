package com.obmedor.benchmark.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class WebTestChromeClient extends WebChromeClient
{
    final WebTestActivity activity;

    WebTestChromeClient(WebTestActivity activity)
    {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // the alert message is shown as a long toast; returning false leaves
        // the JsResult to WebView's default handling
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        return false;
    }
}
