/*
 * Starts a benchmark run through CustomTestFragment.startTest when clicked, using the ranking
 * view's context, which must be an Activity or the cast throws.
 */
package com.obmedor.benchmark.view;

import android.app.Activity;
import android.view.View;

import com.obmedor.benchmark.fragment.CustomTestFragment;

class BenchmarkStartClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;

	BenchmarkStartClickListener(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void onClick(View v) {
		CustomTestFragment.startTest((Activity) rankingView.getContext(), false);
	}
}
