/*
 * Routes MainActivity messages by code. Code 1 shows a page and code 2 sends an update to a weakly
 * held BenchmarkCallback; code 3 opens MainActivity's popup list, and other codes are ignored.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.obmedor.benchmark.fragment.BenchmarkCallback;

class MessageDispatchHandler extends Handler {

    final MainActivity activity;
    private WeakReference<BenchmarkCallback> callbackRef = null;

    MessageDispatchHandler(MainActivity activity, BenchmarkCallback callback) {
        this.activity = activity;
        this.callbackRef = new WeakReference<BenchmarkCallback>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        BenchmarkCallback callback = this.callbackRef.get();
        // Once the callback has been collected, every message is dropped, including code 3, which
        // does not use the callback.
        if (callback != null) {
            switch (message.what) {
                case 1:
                    // Code 1 carries the page index in arg1 and a payload in obj.
                    callback.onShowPage(message.arg1, message.obj);
                    return;
                case 2:
                    callback.onUpdate(message.obj);
                    return;
                case 3:
                    this.activity.showPopupList();
                    return;
                default:
                    return;
            }
        }
    }
}
