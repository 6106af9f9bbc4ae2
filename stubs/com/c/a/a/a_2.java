package com.c.a.a;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken (see {@link d}): the token and its lifetime in
 * seconds, as the authorization returned them.
 */
public class a_2 {
    private final String token;
    private final long expiresAt;

    public a_2(String token, String expiresIn) {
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

    /** isSessionValid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
