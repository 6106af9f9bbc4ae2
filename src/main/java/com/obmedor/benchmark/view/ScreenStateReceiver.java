package com.obmedor.benchmark.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the flipper while the screen is off and resumes it once the user is back (USER_PRESENT).
 */
class ScreenStateReceiver extends BroadcastReceiver {

	final CustomViewFlipper flipper;

	ScreenStateReceiver(CustomViewFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			flipper.enabled = false;
			flipper.updateFlipState();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			flipper.enabled = true;
			flipper.updateFlipState();
		}
	}
}
