/*
 * Pull-to-refresh handler for the world ranking list. Online, it clears the image file cache and
 * reloads ranks with preferCache false; offline, it shows a network toast.
 */
package com.obmedor.benchmark.fragment;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.benchmark.view.OnRefreshListener;

class RankingRefreshListener implements OnRefreshListener {

    final RankingFragment owner;

    RankingRefreshListener(RankingFragment rankingFragment) {
        owner = rankingFragment;
    }

    @Override
    public void onRefresh() {
        if (DeviceInfo.isNetworkAvailable(owner.activity)) {
            ImageFileCache.getInstance().clear();
            owner.loadRankData(false);
        } else {
            CommonUtil.showToast(owner.activity,
                    R.string.prompt_net, 1000);
            // No load starts when offline, so the list's refreshing state is ended here.
            owner.worldRankingList.onRefreshComplete();
        }

    }
}
