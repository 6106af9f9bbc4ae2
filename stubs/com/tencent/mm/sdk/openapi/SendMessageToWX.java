package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's SendMessageToWX (see {@link IWXAPIEventHandler}). */
public class SendMessageToWX {
    /** Request to send a message to a chat (scene 0) or to the moments timeline (scene 1). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene;
    }

    /** WeChat's answer to a Req. */
    public static class Resp extends BaseResp {
    }
}
