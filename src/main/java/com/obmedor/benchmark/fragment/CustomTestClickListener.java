/*
 * Click handler that opens CustomTestFragment inside IndependentActivity, titled with the
 * custom_test string and given no arguments.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.activity.IndependentActivity;

class CustomTestClickListener implements View.OnClickListener {
    final RankingFragment fragment;

    CustomTestClickListener(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public void onClick(View v) {
        IndependentActivity.startFragmentWithTitle(this.fragment.activity, CustomTestFragment.class, null, true, false, -1, this.fragment.getResources().getString(R.string.custom_test));
    }
}
