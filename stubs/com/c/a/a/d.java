package com.c.a.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry), under the obfuscated
 * names the app's code uses: d = WeiboAuthListener. a(Bundle) = onComplete (keys access_token,
 * expires_in), a() = onCancel, a(i) = onWeiboException, a(h) = onError.
 */
public interface d {
    void a(Bundle values);

    void a();

    void a(i exception);

    void a(h error);
}
