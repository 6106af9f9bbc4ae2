package com.obmedor.benchmark.activity;

import android.view.View;

class WizardCloseListener implements View.OnClickListener
{
    final WizardActivity activity;

    WizardCloseListener(WizardActivity arg2)
    {
        this.activity = arg2;
    }

    public void onClick(View paramView)
    {
        // closes the wizard from any page
        this.activity.finish();
    }
}
