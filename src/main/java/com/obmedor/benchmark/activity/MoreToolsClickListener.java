/*
 * On click, loads the ads content in MoreToolsActivity, but only when NetworkUtils reports a
 * network; otherwise nothing happens.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.Utility.NetworkUtils;

class MoreToolsClickListener implements View.OnClickListener {

    final MoreToolsActivity activity;

    MoreToolsClickListener(MoreToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable()) {
            activity.loadAds();
        }
    }
}
