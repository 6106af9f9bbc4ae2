/*
 * On click, reads the localized help_localization string and passes it as the content to
 * CommonUtil.sendEmail with a fixed recipient, using MessageDetailActivity as the context.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;

class MessageDetailEmailListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    MessageDetailEmailListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.getResources().getString(R.string.help_localization);
        CommonUtil.sendEmail(activity, "marketing@mail.example", content);
    }
}
