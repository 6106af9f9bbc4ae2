/*
 * Opens the link it was built with through CommonUtil.openLink. updateServerInfo attaches a fresh
 * one to the server page's face image.
 */
package com.obmedor.benchmark.view;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

class ServerFaceClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;
	final String link;

	ServerFaceClickListener(RankingInfoView rankingView, String link) {
		this.rankingView = rankingView;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.openLink(rankingView.getContext(), link);
	}
}
