/*
 * Click handler for the clean feature. When CmDownloadChecker reports that a download is needed,
 * it starts that download, or shows a network error toast if offline; otherwise it cleans RAM
 * directly. Each branch that acts logs its own analytics event.
 */
package com.obmedor.benchmark.activity;

import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;

class FeatureCleanListener implements View.OnClickListener {

    final FeatureActivity activity;

    FeatureCleanListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CmDownloadChecker.needDownload(activity)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                CommonUtil.showToast(activity, R.string.network_error, Toast.LENGTH_SHORT);
            } else {
                Analytics.getInstance(activity).onEvent("event_feature_download_cm");
                // The source tag passed here differs from the analytics event name logged just
                // above.
                CmDownloadChecker.startDownload(activity, "_feature_cleanGarbagePage");
            }
        } else {
            Analytics.getInstance(activity).onEvent("event_feature_clean_ram");
            CmDownloadChecker.cleanRam(activity);
        }
    }
}
