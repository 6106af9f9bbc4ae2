/*
 * Receives WeChat SDK requests and responses for the share dialog and only logs each one through
 * Logger. It neither acts on the result nor touches the dialog.
 */
package com.obmedor.benchmark.share;

import com.obmedor.Utility.Logger;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WeChatCallback implements IWXAPIEventHandler {
    final ShareDialog dialog;

    WeChatCallback(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log(resp.toString());
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.log(req.toString());
    }
}
