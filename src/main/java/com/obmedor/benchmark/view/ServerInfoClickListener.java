package com.obmedor.benchmark.view;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

/**
 * Opens the button URL from updateServerInfo when the server page is clicked.
 */
class ServerInfoClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;
	final String text;

	ServerInfoClickListener(RankingInfoView rankingView, String text) {
		this.rankingView = rankingView;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.openLink(rankingView.getContext(), text);
	}
}
