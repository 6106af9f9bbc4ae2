package com.c.a.a;

/**
 * Stand-in for the Weibo SDK's WeiboException (see {@link d}); the message is the service's JSON
 * error, e.g. {"error":"repeat content!","error_code":20019}.
 */
public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
