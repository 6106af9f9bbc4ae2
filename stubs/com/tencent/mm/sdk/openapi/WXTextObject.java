package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's WXTextObject (see {@link IWXAPIEventHandler}): a text message's content. */
public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
