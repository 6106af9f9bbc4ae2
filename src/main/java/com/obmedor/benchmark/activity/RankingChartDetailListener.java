/*
 * Opens the detailed scores screen on click. It records an event_detailscore analytics event, then
 * starts ScoresDetailFragment through IndependentActivity with the stored title.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.view.View;

import com.obmedor.Utility.Analytics;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.benchmark.fragment.ScoresDetailFragment;

class RankingChartDetailListener implements View.OnClickListener {

    final RankingChartActivity chartActivity;
    final Activity activity;
    final String title;

    RankingChartDetailListener(RankingChartActivity chartActivity, Activity activity, String title) {
        this.chartActivity = chartActivity;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The event is sent through the application context, before the detail screen starts.
        Analytics.getInstance(ABenchmarkApplication.getContext()).trackEvent("event_detailscore");
        // Started from the activity passed in, not chartActivity; title is passed through to the
        // detail screen.
        IndependentActivity.startFragmentWithTitle(activity, ScoresDetailFragment.class, null, true, false, -1, title);
    }
}
