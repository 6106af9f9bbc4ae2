/*
 * Click listener set by message 13: it passes the handler's activity to the helper's check and
 * ignores the result.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.Utility.CleanMasterHelper;

class ClearGarbageInstallListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageInstallListener(ClearGarbageHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View v)
    {
        CleanMasterHelper.checkCleanMaster(this.handler.activity);
    }
}
