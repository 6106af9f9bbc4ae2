package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK (not served by any registry), under the obfuscated names the
 * app's code uses: f = IWXAPIEventHandler, a(b) = onReq(BaseReq), a(a_2) = onResp(BaseResp).
 */
public interface f {
    void a(b req);

    void a(a_2 resp);
}
