/*
 * Click handler that logs the "event_point" analytics event and opens the owner's detail page on
 * every click, with no score check.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class PointClickListener implements View.OnClickListener {

    final HomePageFragment owner;

    PointClickListener(HomePageFragment homePageFragment) {
        owner = homePageFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .onEvent("event_point");
        owner.openDetail();
    }
}
