/*
 * Drives the scores fragment's info flipper: each message with what 1 advances it one view, calls
 * onFlip, then schedules the next flip six seconds later.
 */
package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

import com.obmedor.Utility.Logger;

final class FlipHandler extends Handler {
	
	final ScoresDetailFragment fragment;
	
	FlipHandler(ScoresDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final void flip() {
		Logger.debug("ScoresDetailFragment", "qtp, @handleMessage..");
		fragment.infoFlipper.showNext();
		fragment.onFlip();
		sendMessageDelayed(obtainMessage(1), 6000);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			flip();
		}
	}
}
