/*
 * Handles the detail button: records an analytics event, then asks the fragment to open the
 * scores-detail screen, whose title carries the app version.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class DetailClickListener implements View.OnClickListener {
	final HomePageFragment fragment;

	DetailClickListener(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onClick(View v) {
		Analytics analytics = Analytics.getInstance(ABenchmarkApplication.getContext());
		analytics.onEvent("event_detailscore");
		this.fragment.openDetail();
	}
}
