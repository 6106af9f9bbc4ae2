package com.c.a.a.b;

import com.c.a.a.i;

/**
 * Stand-in for the Weibo SDK's RequestListener (see com.c.a.a.d): a(String) = onComplete with the
 * service's JSON reply, a(i) = onError. Called on the request's own thread, as the SDK does.
 */
public interface h {
    void a(String response);

    void a(i exception);
}
