/*
 * Handler that clears MainActivity.pendingLogin on any message, whatever its code or contents.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

class MainResetHandler extends Handler {

    final MainActivity activity;

    MainResetHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.pendingLogin = false;
    }
}
