/*
 * Opens the share screen from the ranking view. It logs a share event first. It then stops with a
 * toast if the network is down, and stops silently if there is no test result; only when both
 * checks pass does it start the ShareDialog activity.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.share.ShareDialog;

class ShareClickListener implements View.OnClickListener {
    final RankingInfoView view;

    ShareClickListener(final RankingInfoView rankingInfoView) {
      this.view = rankingInfoView;
    }

    @Override
    public void onClick(View v) {
      Context context = this.view.getContext();
      Analytics analytics = Analytics.getInstance(ABenchmarkApplication.getContext());
      analytics.onEvent("event_share");
      if ((!DeviceInfo.isNetworkAvailable(context))) {
          DeviceInfo.showToast(context, context.getString(R.string.network_error));
        return;
      }
      if (!BenchmarkSettings.getInstance().hasTestResult()) {
          return;
      }
      Intent intent = new Intent();
      intent.setClass(context, ShareDialog.class);
      context.startActivity(intent);
    }
  }
