package com.obmedor.Utility.downloader;

import android.view.View;

/**
 * Cancel of the stop dialog: closes it, the download goes on.
 */
class StopCancelListener implements View.OnClickListener {
    final StopActivity activity;

    StopCancelListener(StopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
