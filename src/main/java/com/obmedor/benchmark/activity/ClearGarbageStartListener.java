package com.obmedor.benchmark.activity;

import android.view.View;

class ClearGarbageStartListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageStartListener(ClearGarbageHandler arg2)
    {
        this.handler = arg2;
    }

    public void onClick(View paramView)
    {
        // installed once clearing completes; shows the clearing result
        this.handler.activity.showClearResult();
    }
}
