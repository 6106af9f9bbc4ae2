/*
 * Runs when the ranking chart's back animation ends. It saves a screenshot of the chart screen
 * through ScreenshotUtil, then calls MainActivity.markAndNotify.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.obmedor.benchmark.view.AnimationEndCallback;

class RankingChartBackListener implements AnimationEndCallback {

    final LoadRankingChartTask task;

    RankingChartBackListener(LoadRankingChartTask task) {
        this.task = task;
    }

    @Override
    public void onDone() {
        ScreenshotUtil.saveRankingChart(task.activity);
        MainActivity.markAndNotify();
    }
}
