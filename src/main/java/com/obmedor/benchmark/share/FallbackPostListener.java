package com.obmedor.benchmark.share;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Same codes as TwitterPostListener: 0 success, 1 repeated content, 2 any other error.
 */
class FallbackPostListener implements RequestListener {
    final AuthListener listener;

    FallbackPostListener(AuthListener authlistener) {
        listener = authlistener;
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
