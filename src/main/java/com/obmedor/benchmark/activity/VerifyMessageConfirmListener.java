package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.benchmark.fragment.CustomTestFragment;
import com.obmedor.benchmark.config.BenchmarkSettings;

class VerifyMessageConfirmListener implements View.OnClickListener
{
    final VerifyMessageActivity activity;

    VerifyMessageConfirmListener(VerifyMessageActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // results are cleared and testFlags is set before startTest, so the new run begins from
        // that state; the activity then closes. The run is a verification: when it finishes,
        // MainActionReceiver opens VerifyDeviceActivity.
        BenchmarkSettings.getInstance().clearResults();
        BenchmarkSettings.getInstance().enableVerifyMode();
        BenchmarkSettings.testFlags = 31;
        CustomTestFragment.startTest(this.activity, false);
        this.activity.finish();
    }
}
