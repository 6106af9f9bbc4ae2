package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's StatusesAPI (see com.weibo.sdk.android.WeiboAuthListener), answering as the service does for a
 * signed-in user: upload (text with a picture) and update (text) post to the user's timeline,
 * kept here in {@link #TIMELINE}; the same text twice gives the service's "repeat content!" error,
 * an expired token or a missing picture file an error too. Replies come on a request thread.
 */
public class StatusesAPI {
    /** The user's posts, newest last: {text, picture path or null}. */
    public static final List<String[]> TIMELINE = new ArrayList<String[]>();
    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /** Posts the status with the picture at its path. */
    public void upload(String status, String picture, String lat, String lon, RequestListener listener) {
        post(status, picture, listener);
    }

    /** Posts the status as text only. */
    public void update(String status, String lat, String lon, RequestListener listener) {
        post(status, null, listener);
    }

    private void post(final String status, final String picture, final RequestListener listener) {
        new Thread("weibo-request") {
            @Override
            public void run() {
                String error = check(status, picture);
                if (error != null) {
                    listener.onError(new WeiboException(error));
                    return;
                }
                try {
                    JSONObject reply = new JSONObject().put("id", System.currentTimeMillis())
                            .put("text", status);
                    if (picture != null) {
                        reply.put("original_pic", new File(picture).getName());
                    }
                    listener.onComplete(reply.toString());
                } catch (Exception e) {
                    listener.onError(new WeiboException(e.toString()));
                }
            }
        }.start();
    }

    private String check(String status, String picture) {
        synchronized (TIMELINE) {
            if (token == null || !token.isSessionValid()) {
                return "{\"error\":\"expired_token\",\"error_code\":21327}";
            }
            if (status == null || status.length() == 0) {
                return "{\"error\":\"content is null!\",\"error_code\":20008}";
            }
            if (picture != null && !new File(picture).isFile()) {
                return "{\"error\":\"pic is null!\",\"error_code\":20006}";
            }
            for (String[] post : TIMELINE) {
                if (post[0].equals(status)) {
                    return "{\"error\":\"repeat content!\",\"error_code\":20019}";
                }
            }
            TIMELINE.add(new String[]{status, picture});
            return null;
        }
    }
}
