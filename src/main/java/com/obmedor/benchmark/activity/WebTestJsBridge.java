package com.obmedor.benchmark.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obmedor.Utility.Logger;

public class WebTestJsBridge
{
    final WebTestActivity activity;
    Context context;

    WebTestJsBridge(WebTestActivity arg1, Context arg2)
    {
        this.activity = arg1;
        this.context = arg2;
    }

    @JavascriptInterface
    public void callBack(String paramString)
    {
        // the page reports that one test is done and the activity moves on
        this.activity.runNextTest(paramString);
    }

    @JavascriptInterface
    public void callBackFinish(String paramString)
    {
        this.activity.onTestFinished(paramString);
    }

    @JavascriptInterface
    public void message(String paramString)
    {
        Logger.log(paramString);
    }
}
