package com.c.a.a;

/**
 * Stand-in for the Weibo SDK's WeiboDialogError (see {@link d}): the authorization page failed.
 */
public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
