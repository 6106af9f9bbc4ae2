/*
 * Handler that closes FeedbackActivity once a submission is answered, first dismissing and
 * clearing its progress dialog if one is showing.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

class FeedbackFinishHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackFinishHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.finish();
    }
}
