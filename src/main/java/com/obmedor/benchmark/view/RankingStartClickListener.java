/*
 * Posts a new message with what 1, arg1 1 and obj 2 to MainActivity.postMessage on each click.
 * RankingInfoView attaches it for scores of 10000 or less.
 */
package com.obmedor.benchmark.view;

import android.os.Message;
import android.view.View;

import com.obmedor.benchmark.activity.MainActivity;

class RankingStartClickListener implements View.OnClickListener {

	final RankingInfoView rankingView;

	RankingStartClickListener(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 1;
		msg.obj = 2;
		MainActivity.postMessage(msg);
	}
}
