package com.obmedor.benchmark.activity;

import android.view.View;

class VerifyMessageCloseListener implements View.OnClickListener
{
    final VerifyMessageActivity activity;

    VerifyMessageCloseListener(VerifyMessageActivity arg2)
    {
        this.activity = arg2;
    }

    public void onClick(View paramView)
    {
        // closes without touching results or the test state
        this.activity.finish();
    }
}
