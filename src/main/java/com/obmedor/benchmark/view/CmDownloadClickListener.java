/*
 * Handles a click on the cm layout of RankingInfoView. Nothing happens unless CmDownloadChecker
 * reports the feature enabled. Offline clicks only show a short network-error toast. Online clicks
 * log an analytics event and start the download under that same event name.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;

class CmDownloadClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;

	CmDownloadClickListener(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void onClick(View v) {
		Context context = rankingView.getContext();
		if (CmDownloadChecker.isEnabled(context)) {
			if (!NetworkUtils.isNetworkAvailable()) {
				CommonUtil.showToast(context, R.string.network_error, Toast.LENGTH_SHORT);
			} else {
				Analytics.getInstance(context).trackEvent("event_home_download_cm");
				CmDownloadChecker.startDownload(context, "event_home_download_cm");
			}
		}
	}
}
