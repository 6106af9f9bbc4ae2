package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Weibo SDK's entry class Weibo (see {@link WeiboAuthListener}): getInstance(appKey, redirectUrl)
 * and authorize(Context, listener). The real SDK shows the Weibo login page; here the user is
 * signed in and has allowed the app, so the listener gets a token at once, on the main thread,
 * as the SDK's dialog would hand it over.
 */
public class Weibo {
    private static Weibo instance;
    public final String appKey;
    public final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new Weibo(appKey, redirectUrl);
        }
        return instance;
    }

    public void authorize(Context context, final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("access_token", "2.00weibo" + Integer.toHexString(appKey.hashCode()));
                values.putString("expires_in", "157679999");
                listener.onComplete(values);
            }
        });
    }
}
