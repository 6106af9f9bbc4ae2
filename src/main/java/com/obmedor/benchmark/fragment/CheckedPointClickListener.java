/*
 * Click handler that logs the "event_point" analytics event and opens the owner's detail page, but
 * only once the stored benchmark total score is above zero.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.config.BenchmarkSettings;

/**
 * 经过认证的积分
 */
class CheckedPointClickListener implements View.OnClickListener {

    final HomePageFragment owner;

    CheckedPointClickListener(HomePageFragment homePageFragment) {
        owner = homePageFragment;
    }

    @Override
    public void onClick(View v) {
        // A score of zero or below makes the click do nothing, not even the analytics event.
        if (BenchmarkSettings.getTotalScore() > 0) {
            Analytics.getInstance(ABenchmarkApplication.getContext())
                    .onEvent("event_point");
            owner.openDetail();
        }
    }
}
