package com.obmedor.benchmark.share;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Same codes as WeiboUploadCallback: 0 success, 1 repeated content, 2 any other error.
 */
class WeiboUpdateCallback implements RequestListener {
    final WeiboAuthCallback listener;

    WeiboUpdateCallback(WeiboAuthCallback authCallback) {
        listener = authCallback;
    }

    @Override
    public void onError(WeiboException weiboException) {
        // If building the error text throws, no code is sent.
        try {
            if (weiboException.toString().contains("repeat content!")) {
                listener.dialog.shareHelper.sendEmptyMessage(1);
            } else {
                listener.dialog.shareHelper.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onComplete(String response) {
        listener.dialog.shareHelper.sendEmptyMessage(0);
    }
}
