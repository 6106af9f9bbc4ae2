/*
 * Applies feedback-screen results on the handler's looper. Message 1 dismisses any progress dialog
 * and finishes the activity. Message 2 unpacks the Bundle from BrandInfoResponseCallback, stores
 * showReport in sendable and reveals only the sections whose text is non-empty.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.antu.ABenchMarl.R;

class HotlineMessageHandler extends Handler
{
    final VerifyFeedbackActivity activity;

    HotlineMessageHandler(VerifyFeedbackActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        String hotline, help;
        boolean showReport, hotlineEmpty, helpEmpty;
        switch (msg.what) {
            case 1:
                if (this.activity.progressDialog != null)
                {
                    this.activity.progressDialog.dismiss();
                    // Nulling the field matters because VerifyFeedbackResultCallback tests it for
                    // null before dismissing.
                    this.activity.progressDialog = null;
                }
                this.activity.finish();
                break;
            case 2:
                Bundle data = msg.getData();
                hotline = data.getString("hotline");
                help = data.getString("help");
                showReport = data.getBoolean("showReport");
                // TextUtils.isEmpty counts both null and "" as empty, so a missing key leaves its
                // section untouched.
                hotlineEmpty = TextUtils.isEmpty(hotline);
                helpEmpty = TextUtils.isEmpty(help);
                // sendable follows showReport even when both texts are empty.
                this.activity.sendable = showReport;
                if (!hotlineEmpty)
                {
                    this.activity.findViewById(R.id.hotline_layout).setVisibility(View.VISIBLE);
                    this.activity.hotlinePrefix.setText(this.activity.buildHotlineText());
                    this.activity.hotlineText.setText(hotline);
                }
                if (!helpEmpty)
                {
                    // The help section needs both the separator line and the help text view made
                    // visible.
                    this.activity.findViewById(R.id.verify_feedback_line).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.verify_315_help_text).setVisibility(View.VISIBLE);
                    this.activity.helpText.setText(help);
                }
                break;
        }
    }
}
