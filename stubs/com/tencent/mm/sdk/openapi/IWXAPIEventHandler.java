package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat Open SDK (not served by any registry): its IWXAPIEventHandler, which
 * hears WeChat's requests (onReq) and answers (onResp).
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
