/*
 * On click, hides the given container by setting it to GONE, which also frees the space it held in
 * the layout.
 */
package com.obmedor.benchmark.activity;

import android.view.View;
import android.view.ViewGroup;

class RankingChartHideListener implements View.OnClickListener {

    final RankingChartActivity activity;
    final ViewGroup container;

    RankingChartHideListener(RankingChartActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
    }
}
