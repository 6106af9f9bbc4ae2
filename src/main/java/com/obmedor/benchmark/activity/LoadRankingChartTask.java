/*
 * Loads ranking chart data off the UI thread and draws it in RankingChartActivity. onPreExecute
 * shows the loading view and stores the locale's language and country on the activity.
 * doInBackground adjusts the language, loads the chart items and keeps copies of the page-one
 * items in activity.rankingItems. onPostExecute hides the loading view, then either closes the
 * screen when no items were kept or builds a ChartView. The three steps share state only through
 * activity fields, so each relies on the one before it having set them.
 */
package com.obmedor.benchmark.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.ranking.RankingData;
import com.obmedor.benchmark.ranking.ScoreItem;
import com.obmedor.benchmark.view.ChartView;

import java.util.ArrayList;
import java.util.List;

class LoadRankingChartTask extends AsyncTask<Void, Void, Void> {

    final RankingChartActivity activity;

    LoadRankingChartTask(RankingChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Chinese locales map to "tw" outside mainland China, otherwise to "cn"
        if (activity.language != null && activity.language.contains("zh")) {
            if (activity.country != null && !activity.country.contains("CN")) {
                activity.language = "tw";
            } else {
                activity.language = "cn";
            }
        }
        // Loading runs after the language is adjusted. A null result leaves rankingItems as it
        // was, and onPostExecute treats a still-null list as empty.
        List<ScoreItem> data = RankingData.loadChart(activity);
        if (data != null) {
            // Each run starts a fresh list, so a second run does not add items to the first run's
            // list.
            activity.rankingItems = new ArrayList<>();
            for (ScoreItem item : data) {
                // Only items for which isOnPage(1) holds are added to the chart list, as
                // copies.
                if (item.isOnPage(1)) {
                    activity.rankingItems.add(item.copy());
                }
                if (item.matchesFilter(activity.language)) continue;
                try {
                    boolean filter = !(item.getBrand().equals(Build.BRAND) && item.getDevice().equals(Build.DEVICE));
                } catch (Exception ignored) {}
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // This covers both a null load and a load where no item passed isOnPage(1). In either case
        // the screen closes instead of showing an empty chart.
        if (activity.rankingItems == null || activity.rankingItems.size() == 0) {
            activity.finish();
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.chart_scroll_view);
        LinearLayout container = (LinearLayout) scrollView.findViewById(R.id.char_container);
        // Old charts are cleared first so a rerun does not stack a second ChartView in the
        // container.
        container.removeAllViews();
        // The chart side is the shorter screen side, so a 1080 by 1920 display gives 1080 pixels
        // in either orientation.
        ChartView chartView = new ChartView(activity, Math.min(metrics.widthPixels, metrics.heightPixels), activity.rankingItems);
        // When the chart's back animation ends, RankingChartBackListener saves a screenshot and
        // calls MainActivity.markAndNotify.
        chartView.setBackAnimationListener(new RankingChartBackListener(this));
        container.addView(chartView);
        chartView.postLayout();
    }

    @Override
    protected void onPreExecute() {
        // The view is looked up on the UI thread and kept on the activity so onPostExecute can
        // hide it later.
        activity.loadingView = activity.findViewById(R.id.loading);
        activity.loadingView.setVisibility(View.VISIBLE);
        // Language and country are read here, before doInBackground uses them. For example, a zh
        // locale with country HK becomes "tw" there.
        activity.language = activity.getResources().getConfiguration().locale.getLanguage();
        activity.country = activity.getResources().getConfiguration().locale.getCountry();
    }
}
