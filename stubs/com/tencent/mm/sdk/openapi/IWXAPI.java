package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's IWXAPI (see {@link IWXAPIEventHandler}), answering as WeChat does for a signed-in
 * user: sendReq hands the message to WeChat, kept here in {@link #SENT}, and WeChat's answer comes
 * back in an intent that handleIntent passes to the app's handler.
 */
public class IWXAPI {
    /** Extra of the answer intent: the transaction WeChat answers. */
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    /** Messages WeChat received, oldest first. */
    public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();
    private final String appId;
    private boolean registered;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String id) {
        registered = id != null && id.equals(appId);
        return registered;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    /** Sends a message; false when the app is not registered or the message is empty. */
    public boolean sendReq(BaseReq req) {
        if (!registered || !(req instanceof SendMessageToWX.Req)) {
            return false;
        }
        SendMessageToWX.Req send = (SendMessageToWX.Req) req;
        if (send.message == null || send.message.mediaObject == null
                || send.message.mediaObject.text == null || send.message.mediaObject.text.length() == 0) {
            return false;
        }
        synchronized (SENT) {
            SENT.add(send);
        }
        return true;
    }

    /** Passes WeChat's answer in the intent to the handler; false for an intent without one. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
            return false;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.errCode = BaseResp.ERR_OK;
        handler.onResp(resp);
        return true;
    }
}
