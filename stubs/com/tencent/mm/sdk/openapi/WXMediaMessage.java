package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's WXMediaMessage (see {@link IWXAPIEventHandler}). */
public class WXMediaMessage {
    public WXTextObject mediaObject;
    public String title;
    public String description;

    public WXMediaMessage(WXTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
