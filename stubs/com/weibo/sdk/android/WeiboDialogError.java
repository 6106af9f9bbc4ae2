package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's WeiboDialogError (see {@link WeiboAuthListener}): the authorization page failed.
 */
public class WeiboDialogError extends Exception {
    public WeiboDialogError(String message) {
        super(message);
    }
}
