/*
 * Opens its stored link through CommonUtil.openLink when the server page is clicked.
 * updateServerInfo creates a new one for each non-empty update.
 */
package com.obmedor.benchmark.view;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

class ServerInfoClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;
	final String link;

	ServerInfoClickListener(RankingInfoView rankingView, String link) {
		this.rankingView = rankingView;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.openLink(rankingView.getContext(), link);
	}
}
