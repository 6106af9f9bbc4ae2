package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

/**
 * Stand-in for the Weibo SDK's RequestListener (see com.weibo.sdk.android.WeiboAuthListener):
 * onComplete with the service's JSON reply, or onError. Called on the request's own thread, as the SDK does.
 */
public interface RequestListener {
    void onComplete(String response);

    void onError(WeiboException exception);
}
