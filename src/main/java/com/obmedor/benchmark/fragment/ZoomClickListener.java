/*
 * Click handler that opens the ranking fragment's rank dialog for a fixed zoom type: 0 and 2 from
 * ChartLoadTask, 1 from RankLoadTask.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
    final RankingFragment fragment;
    private int zoomType;

    ZoomClickListener(RankingFragment rankingFragment, int type) {
        this.fragment = rankingFragment;
        this.zoomType = type;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showRankDialog(this.zoomType);
    }
}
