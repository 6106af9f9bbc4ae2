package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's BaseReq (see {@link IWXAPIEventHandler}). */
public abstract class BaseReq {
    public String transaction;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[transaction=" + transaction + "]";
    }
}
