package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Build;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResponseListener;
import com.obmedor.benchmark.model.FeedbackModel;
import com.obmedor.benchmark.model.ResponseParser;

class FeedbackResultCallback2 implements ResponseListener
{
    final VerifyFeedbackActivity activity;

    FeedbackResultCallback2(VerifyFeedbackActivity arg2)
    {
        this.activity = arg2;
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
            FeedbackModel localFeedbackModel = (FeedbackModel)responseParser;
            // only value 1 counts as success; any other value skips the toast but still reaches
            // message 1 below
            if (localFeedbackModel.getValue() == 1)
            {
                CommonUtil.showToast(this.activity.context, R.string.feedback_successful, 1000);
                // the next screen opens only if the earlier query set sendable; the brand goes
                // plain (SuccessVerifyFeedbackActivity encodes it into its URL), and an exception
                // skips the launch without stopping the finish
                if (this.activity.sendable)
                    try
                    {
                        Intent localIntent = new Intent(this.activity, SuccessVerifyFeedbackActivity.class);
                        localIntent.putExtra("com.obmedor.benchmark_VERIFY_CODE", this.activity.verifyCodeValue);
                        localIntent.putExtra("com.obmedor.benchmark_VERIFY_BRAND", Build.BRAND);
                        this.activity.launchActivity(localIntent);
                    }
                    catch (Exception localException)
                    {
                    }
            }
            // sent for every non-null response: it dismisses the dialog and finishes the activity
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
