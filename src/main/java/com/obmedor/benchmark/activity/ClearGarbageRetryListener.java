/*
 * Retry click after a failed cleaning (message 2): calls startClearing again on the handler's
 * activity.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class ClearGarbageRetryListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageRetryListener(ClearGarbageHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View v)
    {
        this.handler.activity.startClearing();
    }
}
