/*
 * Forwards each message code to HistoryActivity.updateView while holding the activity only weakly.
 * If the activity is gone or updateView throws, the message is dropped.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HistoryMessageHandler extends Handler {

    WeakReference<HistoryActivity> activityRef;

    HistoryMessageHandler(HistoryActivity activity) {
        this.activityRef = new WeakReference<HistoryActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            activityRef.get().updateView(msg.what);
        } catch (Exception e) {
        }
    }
}
