package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's BaseResp (see {@link f}); errCode 0 = ERR_OK. */
public class a_2 {
    public static final int ERR_OK = 0;
    public int errCode;
    public String errStr;
    public String transaction;

    @Override
    public String toString() {
        return "BaseResp[errCode=" + errCode + ", errStr=" + errStr + ", transaction=" + transaction + "]";
    }
}
