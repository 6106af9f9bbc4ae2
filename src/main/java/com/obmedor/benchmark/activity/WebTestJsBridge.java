/*
 * Methods page JavaScript calls through @JavascriptInterface: a sub-test score goes to
 * runNextTest, the final JSON to onTestFinished, and message text to the log. These calls arrive
 * on the WebView's bridge thread, not the UI thread.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obmedor.Utility.Logger;

public class WebTestJsBridge
{
    final WebTestActivity activity;
    Context context;

    WebTestJsBridge(WebTestActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public void callBack(String score)
    {
        this.activity.runNextTest(score);
    }

    @JavascriptInterface
    public void callBackFinish(String json)
    {
        this.activity.onTestFinished(json);
    }

    @JavascriptInterface
    public void message(String text)
    {
        Logger.log(text);
    }
}
