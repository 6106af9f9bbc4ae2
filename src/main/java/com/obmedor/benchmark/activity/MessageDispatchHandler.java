package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.obmedor.benchmark.fragment.BenchmarkCallback;

/**
 * Routes main-screen messages to a weakly held benchmark callback.
 */
class MessageDispatchHandler extends Handler {

    final MainActivity activity;
    private WeakReference<BenchmarkCallback> dataRef = null;

    MessageDispatchHandler(MainActivity activity, BenchmarkCallback data) {
        this.activity = activity;
        this.dataRef = new WeakReference<BenchmarkCallback>(data);
    }

    @Override
    public void handleMessage(Message message) {
        BenchmarkCallback data = (BenchmarkCallback) this.dataRef.get();
        // Once the callback is collected every message is dropped, including code 3.
        if (data != null) {
            switch (message.what) {
                case 1:
                    // Code 1 carries progress in arg1 and a payload in obj.
                    data.onShowPage(message.arg1, message.obj);
                    return;
                case 2:
                    data.onUpdate(message.obj);
                    return;
                case 3:
                    this.activity.showPopupList();
                    return;
                // Unknown codes are ignored.
                default:
                    return;
            }
        }
    }
}
