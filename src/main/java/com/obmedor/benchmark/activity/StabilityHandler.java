/*
 * Updates the stability screen's garbageCleanLayout from messages. 257 only shows it; 258 also
 * hides clearButton and shows cleanDoneView. Any other code is ignored.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StabilityHandler extends Handler {
	final StabilityActivity activity;
	StabilityHandler(StabilityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 257:
			activity.garbageCleanLayout.setVisibility(View.VISIBLE);
			break;
		case 258:
			activity.garbageCleanLayout.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.GONE);
			activity.cleanDoneView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
