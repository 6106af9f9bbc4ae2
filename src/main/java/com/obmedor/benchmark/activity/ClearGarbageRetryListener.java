package com.obmedor.benchmark.activity;

import android.view.View;

class ClearGarbageRetryListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageRetryListener(ClearGarbageHandler arg2)
    {
        this.handler = arg2;
    }

    public void onClick(View paramView)
    {
        // retries clearing after a failure (message 2)
        this.handler.activity.startClearing();
    }
}
