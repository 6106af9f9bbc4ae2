/*
 * Advances RankingInfoView's flipper on each MESSAGE_FLIPPER_SWITCH message and records the page
 * now showing in smallType. It then shows or hides the face and refreshes the background to match.
 * Finally it posts the next switch FLIPPER_SWITCH_INTERVAL (6000 ms) later.
 */
package com.obmedor.benchmark.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obmedor.Utility.Logger;

class FlipperHandler extends Handler {

	final RankingInfoView rankingView;

	FlipperHandler(RankingInfoView rankingView) {
		this.rankingView = rankingView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RankingInfoView.MESSAGE_FLIPPER_SWITCH:
			Logger.d("", "jdo, @handleMessage..");
			rankingView.infoViewFlipper.showNext();
			View currentView = rankingView.infoViewFlipper.getCurrentView();
			// Tags are compared by reference, which matches because each layout returns the same
			// boxed hashCode object set in onFinishInflate. The local page gives 3, the user page
			// 1, and any other page 2.
			if (currentView.getTag() == rankingView.localInfoLayout.getTag()) {
				rankingView.smallType = 3;
				rankingView.hideFace();
			} else {
				if (currentView.getTag() == rankingView.userInfoLayout.getTag()) {
					rankingView.smallType = 1;
				} else {
					rankingView.smallType = 2;
				}
				rankingView.showFace();
			}
			rankingView.updateBackground();
			sendMessageDelayed(obtainMessage(RankingInfoView.MESSAGE_FLIPPER_SWITCH),
					RankingInfoView.FLIPPER_SWITCH_INTERVAL);
			break;
		}
	}
}
