package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class Bench64bitHandler extends Handler
{
    final Bench64bitActivity activity;

    Bench64bitHandler(Bench64bitActivity arg2)
    {
        this.activity = arg2;
    }

    public void handleMessage(Message paramMessage)
    {
        // 0 copies progress and statusMessage into the UI; 1 finishes with no results; 2 opens the
        // comparison screen; running is cleared before the activity closes
        switch (paramMessage.what) {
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
                Intent localIntent = new Intent(this.activity, Compare64BitActivity.class);
                this.activity.startActivity(localIntent);
                this.activity.finish();
                break;
        }
    }
}
