/*
 * Starts ScoreBenchActivity's benchmark service when it gets message code 0x01. Every other code
 * is ignored. Messages are handled on the thread whose looper the handler uses.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

class ScoreBenchHandler extends Handler {

    final ScoreBenchActivity activity;

    ScoreBenchHandler(ScoreBenchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                activity.startBenchmarkService(activity);
                break;
            default:
                break;
        }
    }
}
