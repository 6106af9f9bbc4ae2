package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's BaseReq (see {@link f}). */
public abstract class b {
    public String transaction;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[transaction=" + transaction + "]";
    }
}
