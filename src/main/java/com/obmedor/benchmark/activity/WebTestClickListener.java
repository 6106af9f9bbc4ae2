package com.obmedor.benchmark.activity;

import android.view.View;

class WebTestClickListener implements View.OnClickListener
{
    final WebTestActivity activity;

    WebTestClickListener(WebTestActivity arg2)
    {
        this.activity = arg2;
    }

    public void onClick(View paramView)
    {
        // each tap calls startTests
        this.activity.startTests();
    }
}
