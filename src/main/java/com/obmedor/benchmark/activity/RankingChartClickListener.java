/*
 * On click, hands score sharing to RankingChartActivity.shareScore and does nothing else itself.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class RankingChartClickListener implements View.OnClickListener {

    final RankingChartActivity activity;

    RankingChartClickListener(RankingChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScore();
    }
}
