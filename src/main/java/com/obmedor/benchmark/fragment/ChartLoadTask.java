/*
 * Loads the score chart for the ranking fragment in the background, then builds its sectioned list
 * and bar chart on the UI thread. onPreExecute shows two loading views. loadData fills the
 * fragment's rankList, itemList and chartInfo from RankingData. onDataLoaded turns rankList into
 * adapter sections and draws itemList as a ChartView. Every result passes through fields of the
 * shared RankingFragment, since the task's own result is always null.
 */
package com.obmedor.benchmark.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.adapter.SectionAdapter;
import com.obmedor.benchmark.ranking.RankingData;
import com.obmedor.benchmark.ranking.ScoreItem;
import com.obmedor.benchmark.view.ChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ChartLoadTask extends AsyncTask<Integer, Void, Void> {
    /**
     * The background and UI steps hand data to each other only through this fragment's fields.
     */
    final RankingFragment fragment;

    ChartLoadTask(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    private void refreshList() {
        this.fragment.chartList.setAdapter(this.fragment.chartAdapter);
        this.fragment.chartAdapter.notifyDataSetChanged();
    }

    private void drawChart() {
        // The chart size is the shorter screen side, so a 1080x1920 display gives 1080 in either
        // orientation.
        DisplayMetrics dm = new DisplayMetrics();
        this.fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ((ScrollView) this.fragment.detailContent.findViewById(R.id.hot_compare_scroll_view)).smoothScrollTo(0, 0);
        // Clears the chart from an earlier load, so repeated runs don't stack ChartViews in the
        // container.
        this.fragment.chartContainer.removeAllViews();
        ChartView chartView = new ChartView(this.fragment.activity, Math.min(dm.widthPixels, dm.heightPixels), this.fragment.itemList);
        this.fragment.chartContainer.addView(chartView);
        chartView.postLayout();
    }

    /**
     * Background step that reads the chart and splits its entries into itemList (page 1, for the
     * bar chart) and rankList (page 0, for the list). An exception ends the load quietly.
     */
    protected Void loadData(Integer... params) {
        try {
            // Chinese locales are narrowed: zh with country TW gives tw, while zh with country CN
            // or no country gives cn. Other languages stay as they are.
            if (this.fragment.language != null && this.fragment.language.contains("zh")) {
                if (this.fragment.country != null && !this.fragment.country.contains("CN")) {
                    this.fragment.language = "tw";
                } else {
                    this.fragment.language = "cn";
                }
            }
            List<ScoreItem> groupList = RankingData.loadChart(this.fragment.activity);
            // A null chart leaves rankList and itemList as they were.
            if (groupList != null) {
                this.fragment.rankList = new ArrayList();
                this.fragment.itemList = new ArrayList();
                this.fragment.chartInfo = RankingData.getChartInfo();
                for (ScoreItem rankGroup : groupList) {
                    // Page-1 entries go to the chart whether or not they pass the filter below.
                    if (rankGroup.isOnPage(1)) {
                        this.fragment.itemList.add(rankGroup.copy());
                    }
                    // An entry is kept when it matches the language, or when its brand and device
                    // equal this phone's Build.BRAND and Build.DEVICE. A failure while comparing,
                    // such as a null brand, drops it.
                    boolean filter = true;
                    if (rankGroup.matchesFilter(this.fragment.language)) {
                        filter = false;
                    } else {
                        // Items outside the filter are still shown for the current device
                        try {
                            if (!rankGroup.getBrand().equals(Build.BRAND) || !rankGroup.getDevice().equals(Build.DEVICE)) {
                                filter = true;
                            } else {
                                filter = false;
                            }
                        } catch (Exception e) {
                            filter = true;
                        }
                    }
                    if (filter) {
                        continue;
                    } else if (rankGroup.isOnPage(0)) {
                        this.fragment.rankList.add(rankGroup.copy());
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * UI step that hides the loading views, clears old sections and rebuilds rankMap and
     * chartAdapter from rankList. Each separator's score text becomes a section key. The
     * non-separator entries after it, up to the next separator, a null entry or the list end,
     * become that section.
     */
    protected void onDataLoaded(Void result) {
        this.fragment.rankMap = new HashMap();
        double maxValue = 0.0d;
        if (this.fragment.headerView != null) {
            this.fragment.headerView.setVisibility(View.GONE);
        }
        if (this.fragment.footerView != null) {
            this.fragment.footerView.setVisibility(View.GONE);
        }
        try {
            this.fragment.chartAdapter.clearSections();
        } catch (Exception e) {
        }
        if (this.fragment.rankList != null) {
            try {
                for (int index = 0; index < this.fragment.rankList.size(); index++) {
                    if (this.fragment.rankList.get(index).isSeparator()) {
                        String key = this.fragment.rankList.get(index).getScoreText();
                        // Only a separator at index 0 sets maxValue. If its text is not an
                        // integer, maxValue stays 0.0.
                        if (index == 0) {
                            try {
                                maxValue = Integer.parseInt(key);
                            } catch (NumberFormatException e) {
                            }
                        }
                        ArrayList<ScoreItem> optionList = new ArrayList<>();
                        int k = index + 1;
                        // A separator in the last position, or one directly followed by another,
                        // gives an empty section, which is skipped.
                        if (k < this.fragment.rankList.size()) {
                            // Collect the items that follow this separator up to the next one
                            while (k != this.fragment.rankList.size() && this.fragment.rankList.get(k) != null && !this.fragment.rankList.get(k).isSeparator()) {
                                Logger.debug("mode", "Total:" + key + "--Sub:" + this.fragment.rankList.get(k).getScoreText());
                                optionList.add(this.fragment.rankList.get(k));
                                k++;
                            }
                            try {
                                if (optionList.size() > 0) {
                                    this.fragment.rankMap.put(key, optionList);
                                    // rankMap counts distinct keys, so a repeated separator text
                                    // replaces the earlier entry without raising the count.
                                    int sectionCount = this.fragment.rankMap.size();
                                    SectionAdapter sectionAdapter = new SectionAdapter(this.fragment.getActivity(), optionList);
                                    // The first section scales bars by its own first item. With
                                    // density 2.0 and a score value of 1200, barScale = 2.0 * 300
                                    // / 1200 = 0.5, so that item's bar spans 300 dp. Later
                                    // sections divide by maxValue instead.
                                    if (sectionCount == 1 && optionList.size() != 0) {
                                        int value = optionList.get(0).getScoreValue();
                                        this.fragment.barScale = (this.fragment.getResources().getDisplayMetrics().density * 300.0d) / value;
                                    } else {
                                        this.fragment.barScale = (this.fragment.getResources().getDisplayMetrics().density * 300.0d) / maxValue;
                                    }
                                    sectionAdapter.setScale(this.fragment.barScale);
                                    this.fragment.chartAdapter.addSection(key, sectionAdapter);
                                }
                            } catch (Exception e) {
                                Logger.error(e.toString());
                            }
                        }
                    }
                }
                // A chart with a file version and its four pages (<fileversion>, <pagenumber>)
                if (this.fragment.chartInfo != null && this.fragment.chartInfo.getFileVersion() >= 1 && this.fragment.chartInfo.getPageCount() >= 4) {
                    // The zoom buttons, list and chart are set up only when chartInfo passes this
                    // check. Types 0 and 2 go to showRankDialog, and RankLoadTask wires type 1.
                    this.fragment.crossDrawer.findViewById(R.id.zoom_cross).setOnClickListener(new ZoomClickListener(this.fragment, 0));
                    this.fragment.hotDrawer.findViewById(R.id.zoom_chart).setOnClickListener(new ZoomClickListener(this.fragment, 2));
                    refreshList();
                    drawChart();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected Void doInBackground(Integer... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDataLoaded(result);
    }

    /**
     * Runs on the UI thread before doInBackground and stores the loading views, so onDataLoaded
     * can hide them later.
     */
    @Override
    protected void onPreExecute() {
        this.fragment.headerView = this.fragment.crossRange.findViewById(R.id.loading);
        this.fragment.headerView.setVisibility(View.VISIBLE);
        this.fragment.footerView = this.fragment.detailContent.findViewById(R.id.loading);
        this.fragment.footerView.setVisibility(View.VISIBLE);
    }
}
