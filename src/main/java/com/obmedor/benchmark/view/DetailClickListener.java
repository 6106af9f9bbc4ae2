/*
 * Opens ScoresDetailFragment in IndependentActivity, titled with the detail label plus the
 * installed app's version name.
 */
package com.obmedor.benchmark.view;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.fragment.ScoresDetailFragment;

class DetailClickListener implements View.OnClickListener {
	final RankingInfoView rankingView;

	DetailClickListener(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void onClick(View v) {
		String title = rankingView.getResources().getString(R.string.btn_detail);
		// Any failure while looking up the package version is swallowed, so the title falls back
		// to the bare detail label.
		try {
			title += " - v" + v.getContext().getPackageManager()
					.getPackageInfo(v.getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		IndependentActivity.startFragmentWithTitle(rankingView.getContext(), ScoresDetailFragment.class, null, true,
				false, -1, title);
	}
}
