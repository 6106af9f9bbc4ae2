/*
 * Close button listener for the wizard; any click finishes WizardActivity whatever page is shown.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class WizardCloseListener implements View.OnClickListener
{
    final WizardActivity activity;

    WizardCloseListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
}
