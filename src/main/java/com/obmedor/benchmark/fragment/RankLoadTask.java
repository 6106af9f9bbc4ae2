/*
 * Loads the ranking list in the background and fills the ranking fragment's sectioned world list
 * on the UI thread. onPreExecute shows a loading view, and loadRanks picks cached ranks or a
 * server query and stores the result in fragment.groupList. showRanks splits groupList into
 * current, world and similar sections on rankAdapter. The Boolean argument says whether cached
 * ranks may be used, and status tips go out through fragment.tipHandler.
 */
package com.obmedor.benchmark.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.ranking.RankItem;
import com.obmedor.benchmark.ranking.RankingListAdapter;
import com.obmedor.benchmark.ranking.RankingData;

import java.util.ArrayList;
import java.util.List;

class RankLoadTask extends AsyncTask<Boolean, Void, Void> {
    final RankingFragment fragment;

    RankLoadTask(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    /**
     * True only when the rating state is 1 and the total score reaches 90% of the average. With an
     * average of 10000, a total of 9000 or more qualifies.
     */
    private boolean isTopPercent() {
        if (BenchmarkSettings.getInstance().getRatingState() != 1) {
            return false;
        }
        if (BenchmarkSettings.getTotalScore() >= BenchmarkSettings.getInstance().getAverageScore() * 0.9d) {
            return true;
        }
        return false;
    }

    protected Void loadRanks(Boolean... params) {
        boolean preferCache = params[0].booleanValue();
        BenchmarkSettings settings = BenchmarkSettings.getInstance();
        // Cached ranks are used when offline, or when the caller prefers cache and no update is
        // pending. RefreshClickListener passes false, so when online it skips this branch.
        if (!NetworkUtils.isNetworkAvailable() || (preferCache && !settings.needsRankUpdate())) {
            RankingData.loadRankList();
            this.fragment.groupList = RankingData.getRankList();
        } else if (!settings.hasTestResult()) {
            this.fragment.tipHandler.sendEmptyMessage(1);
            settings.setNeedsRankUpdate(false);
            RankingData.loadRankList();
            this.fragment.groupList = RankingData.getRankList();
        } else if (settings.isResultInvalid()) {
            this.fragment.tipHandler.sendEmptyMessage(2);
            settings.setNeedsRankUpdate(false);
            RankingData.loadRankList();
            this.fragment.groupList = RankingData.getRankList();
        } else if (RankingData.queryRank(settings.getQueryString(this.fragment.getActivity()))) {
            if (isTopPercent()) {
                this.fragment.activity.sendBroadcast(new Intent("com.obmedor.benchmark.SHOW_RATING_DIALOG"));
            }
            this.fragment.groupList = RankingData.getRankList();
            BenchmarkSettings.getInstance().setNeedsRankUpdate(false);
            // The rank time is saved only for a non-empty result.
            if (this.fragment.groupList != null && this.fragment.groupList.size() > 0) {
                BenchmarkSettings.getInstance().saveRankTime();
            }
        }
        return null;
    }

    protected void showRanks(Void result) {
        // Does nothing when the fragment is no longer added.
        if (this.fragment.isAdded()) {
            if (this.fragment.emptyView != null) {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
            // A missing or empty list shows the test prompt through updateTestView instead of
            // sections.
            if (this.fragment.groupList == null || this.fragment.groupList.size() == 0) {
                this.fragment.showTips = true;
                this.fragment.updateTestView();
                return;
            }
            this.fragment.beginTestView.setVisibility(View.GONE);
            this.fragment.worldRankingList.reset();
            this.fragment.rankAdapter.clearSections();
            List<RankItem> currentGroupItems = new ArrayList<>();
            List<RankItem> worldGroupItems = new ArrayList<>();
            List<RankItem> similarGroupItems = new ArrayList<>();
            for (RankItem rankItem : this.fragment.groupList) {
                if (rankItem.getType() == 2) { // <type>: 2 the world list, 3 similar scores
                    worldGroupItems.add(rankItem);
                } else if (rankItem.getType() == 3) {
                    // Similar-score entries are capped at 11. Each needs an avatar that is
                    // non-empty and differs from the fixed address AppConfig.mapHost returns.
                    int count = similarGroupItems.size();
                    String icon = rankItem.getAvatar();
                    if (count < 11 && !TextUtils.isEmpty(icon) && !AppConfig.mapHost("http://certinfo.example/i/api/member/avatarpic?uid=-1").equals(icon)) {
                        similarGroupItems.add(rankItem);
                    }
                } else if (rankItem.isCurrent()) {
                    this.fragment.currentItem = rankItem;
                    this.fragment.currentItem.setUserLevel(AppConfig.level == 0 ? "" : "" + AppConfig.level);
                    this.fragment.currentItem.setNickname(AppConfig.nickname);
                    try {
                        this.fragment.currentItem.setIcon(Drawable.createFromPath(AppConfig.headUrl));
                    } catch (Exception e) {
                    }
                    currentGroupItems.add(this.fragment.currentItem);
                }
            }
            if (worldGroupItems.size() > 0) {
                // The local entry of the world ranking shows the current device's data
                for (RankItem item : worldGroupItems) {
                    // This runs after the loop, so it still works when the current entry comes
                    // after the world entries in groupList.
                    if ("local".equals(item.getExtraInfo()) && this.fragment.currentItem != null) {
                        item.setUserLevel(this.fragment.currentItem.getUserLevel());
                        item.setNickname(this.fragment.currentItem.getNickname());
                        item.setIcon(this.fragment.currentItem.getIcon());
                    }
                }
            }
            // Sections are added in a fixed order (current, world, then similar), each only when
            // non-empty.
            if (currentGroupItems.size() > 0) {
                String currentHeader = this.fragment.getResources().getString(R.string.cur_rank);
                this.fragment.rankAdapter.addSection(currentHeader, new RankingListAdapter(this.fragment.getActivity(), currentGroupItems));
            }
            if (worldGroupItems.size() > 0) {
                String worldHeader = this.fragment.getResources().getString(R.string.world_rank);
                this.fragment.rankAdapter.addSection(worldHeader, new RankingListAdapter(this.fragment.getActivity(), worldGroupItems));
            }
            if (similarGroupItems.size() > 0) {
                String similarHeader = this.fragment.getResources().getString(R.string.similar_rank);
                this.fragment.rankAdapter.addSection(similarHeader, new RankingListAdapter(this.fragment.getActivity(), similarGroupItems));
            }
            this.fragment.worldRankingList.setAdapter(this.fragment.rankAdapter);
            this.fragment.worldDrawer.findViewById(R.id.zoom_world).setOnClickListener(new ZoomClickListener(this.fragment, 1));
        }
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        return loadRanks(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showRanks(result);
    }

    @Override
    protected void onPreExecute() {
        this.fragment.emptyView = this.fragment.worldRankingLayout.findViewById(R.id.loading);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
