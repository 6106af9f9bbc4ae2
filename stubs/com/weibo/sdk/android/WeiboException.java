package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's WeiboException (see {@link WeiboAuthListener}); the message is the service's JSON
 * error, e.g. {"error":"repeat content!","error_code":20019}.
 */
public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
