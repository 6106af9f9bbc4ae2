package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): its WeiboAuthListener.
 * onComplete gets the keys access_token and expires_in.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException exception);

    void onError(WeiboDialogError error);
}
