/*
 * Drives ScreenActivity's color sequence: message 0 shows the next color, and any other message
 * code finishes the activity.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

class ScreenHandler extends Handler {

    final ScreenActivity activity;

    ScreenHandler(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showNextColor();
        } else {
            activity.finish();
        }
    }
}
