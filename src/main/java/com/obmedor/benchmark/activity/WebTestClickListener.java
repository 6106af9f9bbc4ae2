/*
 * Start button listener; each click calls startTests on WebTestActivity.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class WebTestClickListener implements View.OnClickListener
{
    final WebTestActivity activity;

    WebTestClickListener(WebTestActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.startTests();
    }
}
