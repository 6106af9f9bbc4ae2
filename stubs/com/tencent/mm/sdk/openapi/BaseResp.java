package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's BaseResp (see {@link IWXAPIEventHandler}); errCode 0 = ERR_OK. */
public class BaseResp {
    public static final int ERR_OK = 0;
    public int errCode;
    public String errStr;
    public String transaction;

    @Override
    public String toString() {
        return "BaseResp[errCode=" + errCode + ", errStr=" + errStr + ", transaction=" + transaction + "]";
    }
}
