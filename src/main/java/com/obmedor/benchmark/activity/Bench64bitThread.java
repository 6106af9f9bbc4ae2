/*
 * Worker thread for the 64-bit benchmark. It writes progress and statusMessage on the shared
 * activity and sends message 0 so uiHandler copies them into the view. Without 64-bit support it
 * ends with message 1; otherwise it runs six sub-tests, saves, cleans up, may submit, and sends
 * message 2 to open the comparison screen.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.config.BenchmarkSettings;

class Bench64bitThread extends Thread
{
    final Bench64bitActivity activity;

    Bench64bitThread(Bench64bitActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        super.run();
        this.activity.running = true;
        this.activity.score = 4.125;
        Context context = this.activity;
        this.activity.progress = 0.0D;
        this.activity.statusMessage = (this.activity.titlePrefix + context.getResources().getString(R.string.c_Prepare));
        this.activity.uiHandler.sendEmptyMessage(0);
        // When is64bitSupported returns false, JNILIB.load64bitScore is called and message 1
        // closes the activity before any sub-test runs.
        if (!this.activity.is64bitSupported())
        {
            JNILIB.load64bitScore();
            this.activity.uiHandler.sendEmptyMessage(1);
            return;
        }
        try
        {
            Thread.sleep(1000L);
        }
        catch (Exception e)
        {
        }
        // Progress reaches 1 only after the one-second pause.
        this.activity.progress = 1.0D;
        this.activity.uiHandler.sendEmptyMessage(0);
        // The sub-tests run in this fixed order; a false return from any of them ends run here, so
        // no score is saved, cleanup never runs and neither message 2 nor message 1 is sent.
        if (!this.activity.runSubTest(context, 12, R.string.c_AES))
            return;
        if (!this.activity.runSubTest(context, 100, R.string.c_PNG))
            return;
        if (!this.activity.runSubTest(context, 1, R.string.c_StringSort))
            return;
        if (!this.activity.runSubTest(context, 7, R.string.c_Huffman))
            return;
        if (!this.activity.runSubTest(context, 9, R.string.c_LU))
            return;
        if (!this.activity.runSubTest(context, 4, R.string.c_Fourier))
            return;
        JNILIB.save64bitScore();
        this.activity.progress = 100.0D;
        this.activity.statusMessage = context.getResources().getString(R.string.c_Cleanup);
        this.activity.uiHandler.sendEmptyMessage(0);
        this.activity.cleanup();
        // Submission needs a network and any exception from it is swallowed, so message 2 still
        // follows.
        try
        {
            if (NetworkUtils.isNetworkAvailable())
            {
                JNILIB.submit64bit(BenchmarkSettings.getInstance().getQueryString(ABenchmarkApplication.getContext()));
            }
        }
        catch (Exception e)
        {
        }
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
