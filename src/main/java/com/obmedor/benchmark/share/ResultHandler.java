/*
 * Moves work onto the handler's thread for ShareDialog. what 1 passes arg1, arg2 and the Intent in
 * obj to authorizeFacebook, what 2 calls publishTwitterStatus, and any other value is ignored.
 */
package com.obmedor.benchmark.share;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final ShareDialog dialog;

    ResultHandler(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dialog.authorizeFacebook(msg.arg1, msg.arg2, (Intent) msg.obj);
                break;
            case 2:
                dialog.publishTwitterStatus();
                break;
        }
    }
}
