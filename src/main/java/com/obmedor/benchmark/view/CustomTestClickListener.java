/*
 * Logs which start action the click was, then opens CustomTestFragment in IndependentActivity
 * under the custom-test title.
 */
package com.obmedor.benchmark.view;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.fragment.CustomTestFragment;
import com.obmedor.benchmark.config.BenchmarkSettings;

class CustomTestClickListener implements View.OnClickListener {
	final RankingInfoView rankingView;

	CustomTestClickListener(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void onClick(View v) {
		// The event is chosen in order: a click on the view's localText logs event_text_starttest.
		// Otherwise a positive BenchmarkSettings test count logs event_retest, and a count of zero
		// or less logs event_starttest. For example, the test button after two runs gives
		// event_retest.
		int viewId = v.getId();
		if (rankingView.localText.getId() == viewId) {
			Analytics.getInstance(ABenchmarkApplication.getContext()).logEvent("event_text_starttest");
		} else if (BenchmarkSettings.getTestCount() > 0) {
			Analytics.getInstance(ABenchmarkApplication.getContext()).logEvent("event_retest");
		} else {
			Analytics.getInstance(ABenchmarkApplication.getContext()).logEvent("event_starttest");
		}
		IndependentActivity.startFragmentWithTitle(rankingView.getContext(), CustomTestFragment.class, null, true,
				false, -1,
				rankingView.getResources().getString(R.string.custom_test));
	}
}
