package com.obmedor.benchmark.share;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Turns the outcome of a post (with or without the chart) into a result code for shareHelper.
 */
class WeiboPostCallback implements RequestListener {
    final WeiboAuthCallback listener;

    WeiboPostCallback(WeiboAuthCallback authCallback) {
        listener = authCallback;
    }

    @Override
    public void onError(WeiboException weiboException) {
        try {
            // Codes: 0 success, 1 repeated content, 2 any other error.
            if (weiboException.toString().contains("repeat content!")) {
                listener.dialog.shareHelper.sendEmptyMessage(1);
            } else {
                listener.dialog.shareHelper.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            // If building the error text throws, no code is sent.
            return;
        }
    }

    @Override
    public void onComplete(String response) {
        listener.dialog.shareHelper.sendEmptyMessage(0);
    }
}
