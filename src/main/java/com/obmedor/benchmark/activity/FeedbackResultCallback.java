/*
 * Handles the server reply to a feedback submission. With no reply it drops the spinner and shows
 * a network error; otherwise it may toast success and asks the finish handler to close the
 * activity.
 */
package com.obmedor.benchmark.activity;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.FeedbackModel;
import com.obmedor.benchmark.model.ResponseParser;

class FeedbackResultCallback implements ResultCallback {

    final FeedbackActivity activity;

    FeedbackResultCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseParser response) {
        // A null reply (no answer) takes the spinner down and leaves the form open for another try.
        if (response == null) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            CommonUtil.showToast(activity, R.string.network_error, 1000);
        } else {
            // A value other than 1 still closes the form, just without the success toast.
            if (((FeedbackModel) response).getValue() == 1) {
                CommonUtil.showToast(activity, R.string.feedback_successful, 1000);
            }
            // The finish handler dismisses the spinner before finishing, so it is not dismissed
            // here.
            activity.finishHandler.sendEmptyMessage(0);
        }
    }
}
