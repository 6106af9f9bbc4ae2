/*
 * Turns the 64-bit worker's message codes into UI work on the handler's looper: 0 copies the
 * shared progress and statusMessage fields into the display, 1 clears running and closes, and 2
 * clears running, opens Compare64BitActivity, then closes.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class Bench64bitHandler extends Handler
{
    final Bench64bitActivity activity;

    Bench64bitHandler(Bench64bitActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            // The fields are read when the message is handled, not when it was sent.
            case 0:
                this.activity.setProgress(this.activity.progress);
                this.activity.setStatus(this.activity.statusMessage);
                break;
            case 1:
                this.activity.running = false;
                this.activity.finish();
                break;
            case 2:
                this.activity.running = false;
                Intent intent = new Intent(this.activity, Compare64BitActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
    }
}
