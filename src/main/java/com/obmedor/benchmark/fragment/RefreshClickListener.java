/*
 * Refresh button handler. With a network it starts a RankLoadTask that skips the cache shortcut;
 * otherwise it shows the prompt_net toast.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;

class RefreshClickListener implements View.OnClickListener {
    final RankingFragment fragment;

    RefreshClickListener(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable()) {
            new RankLoadTask(this.fragment).execute(false);
        } else {
            CommonUtil.showToast(this.fragment.activity, R.string.prompt_net, 1000);
        }
    }
}
