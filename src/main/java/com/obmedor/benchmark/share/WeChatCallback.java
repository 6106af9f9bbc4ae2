package com.obmedor.benchmark.share;

import com.obmedor.Utility.Logger;

/**
 * Only logs both the response and the request; the dialog is held but never read.
 */
class WeChatCallback implements com.tencent.mm.sdk.openapi.f {
    final ShareDialog dialog;

    WeChatCallback(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void a(com.tencent.mm.sdk.openapi.a_2 baseResp1) {
        Logger.log(baseResp1.toString());
    }

    @Override
    public void a(com.tencent.mm.sdk.openapi.b baseReq1) {
        Logger.log(baseReq1.toString());
    }
}
