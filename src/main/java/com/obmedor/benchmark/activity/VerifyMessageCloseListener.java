/*
 * Close button listener: any click finishes VerifyMessageActivity without changing benchmark
 * settings.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class VerifyMessageCloseListener implements View.OnClickListener
{
    final VerifyMessageActivity activity;

    VerifyMessageCloseListener(VerifyMessageActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
}
