/*
 * Click listener set once cleaning completes (message 1); each click calls showClearResult on the
 * handler's activity.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class ClearGarbageStartListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageStartListener(ClearGarbageHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View v)
    {
        this.handler.activity.showClearResult();
    }
}
