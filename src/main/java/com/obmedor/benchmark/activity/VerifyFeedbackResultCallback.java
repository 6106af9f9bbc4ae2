package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Build;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResponseListener;
import com.obmedor.benchmark.model.FeedbackModel;
import com.obmedor.benchmark.model.ResponseParser;

class VerifyFeedbackResultCallback implements ResponseListener
{
    final VerifyFeedbackActivity activity;

    VerifyFeedbackResultCallback(VerifyFeedbackActivity activity)
    {
        this.activity = activity;
    }

    public void onResponse(ResponseParser responseParser)
    {
        if (responseParser == null)
        {
            // a null response re-enables submitting and takes the spinner down; message 1 is not
            // sent, so the activity stays open for another try
            this.activity.submitting = false;
            if (this.activity.progressDialog != null)
            {
                this.activity.progressDialog.dismiss();
                this.activity.progressDialog = null;
            }
            CommonUtil.showToast(this.activity.context, R.string.network_error, 1000);
        }
        else
        {
            FeedbackModel model = (FeedbackModel)responseParser;
            // only value 1 counts as success; any other value skips the toast but still reaches
            // message 1 below
            if (model.getValue() == 1)
            {
                CommonUtil.showToast(this.activity.context, R.string.feedback_successful, 1000);
                // the next screen opens only if the earlier query set sendable; the brand goes
                // plain (SuccessVerifyFeedbackActivity encodes it into its URL), and an exception
                // skips the launch without stopping the finish
                if (this.activity.sendable)
                    try
                    {
                        Intent intent = new Intent(this.activity, SuccessVerifyFeedbackActivity.class);
                        intent.putExtra("com.obmedor.benchmark_VERIFY_CODE", this.activity.verifyCodeValue);
                        intent.putExtra("com.obmedor.benchmark_VERIFY_BRAND", Build.BRAND);
                        this.activity.launchActivity(intent);
                    }
                    catch (Exception e)
                    {
                    }
            }
            // sent for every non-null response: it dismisses the dialog and finishes the activity
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
