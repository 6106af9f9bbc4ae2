/*
 * Handles the feedback submit button. Clicks are ignored while submitting is true. Otherwise it
 * checks the network, trims both fields and, if validateInputs accepts them, shows a cancelable
 * spinner, saves the contact and calls submitFeedback.
 */
package com.obmedor.benchmark.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;

class SubmitFeedbackListener implements View.OnClickListener
{
    final VerifyFeedbackActivity activity;

    SubmitFeedbackListener(VerifyFeedbackActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (!this.activity.submitting)
        {
            // The event is logged for each click that gets this far, even when the network or
            // input check then fails.
            Analytics.getInstance(activity.context).onEvent("event_feedback_summit_y");
            if (!NetworkUtils.isNetworkAvailable())
            {
                CommonUtil.showToast(activity.context, R.string.prompt_net, 1000);
                return;
            }
            String content = this.activity.feedbackContent.getEditableText().toString().trim();
            String contact = this.activity.contactEdit.getEditableText().toString().trim();
            if (this.activity.validateInputs(contact, content))
            {
                // Set before the request so another tap cannot start a second one;
                // VerifyFeedbackResultCallback resets it only on a null response.
                this.activity.submitting = true;
                this.activity.progressDialog = new ProgressDialog(this.activity.context);
                this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.activity.progressDialog.setCancelable(true);
                this.activity.progressDialog.show();
                CommonUtil.putString("last_feedback_contact", contact);
                this.activity.submitFeedback(contact, content);
            }
        }
    }
}
