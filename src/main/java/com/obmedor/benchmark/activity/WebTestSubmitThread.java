/*
 * Background thread that sends the settings' query string once through JNILIB.submitHtml; any
 * exception is swallowed, so a failed upload ends the thread silently.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;

class WebTestSubmitThread extends Thread
{
    final WebTestActivity activity;

    WebTestSubmitThread(WebTestActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        super.run();
        try
        {
            JNILIB.submitHtml(BenchmarkSettings.getInstance().getQueryString(ABenchmarkApplication.getContext()));
            return;
        }
        catch (Exception e)
        {
        }
    }
}
