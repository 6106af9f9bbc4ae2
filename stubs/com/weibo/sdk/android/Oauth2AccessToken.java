package com.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken (see {@link WeiboAuthListener}): the token and its lifetime in
 * seconds, as the authorization returned them.
 */
public class Oauth2AccessToken {
    private final String token;
    private final long expiresAt;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (Exception e) {
            // A missing or bad lifetime leaves the token expired.
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public String getToken() {
        return token;
    }

    /** A token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
