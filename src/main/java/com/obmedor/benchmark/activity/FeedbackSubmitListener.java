/*
 * Submit button for the feedback form. It checks the network and trims both fields, and when
 * FeedbackActivity.checkInput accepts them it shows a cancelable spinner, remembers the contact
 * and sends the feedback.
 */
package com.obmedor.benchmark.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;

class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            CommonUtil.showToast(activity, R.string.prompt_net, 1000);
        } else {
            String message = activity.messageEdit.getEditableText().toString().trim();
            String contactInfo = activity.contactEdit.getEditableText().toString().trim();
            if (activity.checkInput(contactInfo, message)) {
                // The dialog is stored on the activity so the result callback and the finish
                // handler can dismiss it later.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.show();
                // The contact is saved before the send, so it is kept even if the request fails.
                CommonUtil.putString("last_feedback_contact", contactInfo);
                activity.submitFeedback(contactInfo, message);
            }
        }
    }
}
