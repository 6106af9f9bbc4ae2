package com.obmedor.benchmark.view;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

/**
 * Opens the toastText given by updateServerInfo as a link when the server face is clicked.
 */
class ServerFaceClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;
	final String text;

	ServerFaceClickListener(RankingInfoView rankingView, String text) {
		this.rankingView = rankingView;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.openLink(rankingView.getContext(), text);
	}
}
