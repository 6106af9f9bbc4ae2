package com.obmedor.Utility.downloader;

import android.content.Intent;
import android.view.View;

/**
 * OK of the stop dialog: asks the download service to cancel the URL's download, then closes.
 */
class StopConfirmListener implements View.OnClickListener {
    final StopActivity activity;
    final int uid;
    final String url;

    StopConfirmListener(StopActivity activity, int uid, String url) {
        this.activity = activity;
        this.uid = uid;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (url != null) {
            activity.startService(new Intent(activity, DownloadsService.class)
                    .setAction(DownloadsService.ACTION_CANCEL).putExtra("url", url)
                    .putExtra("uid", uid));
        }
        activity.finish();
    }
}
