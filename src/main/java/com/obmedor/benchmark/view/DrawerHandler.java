package com.obmedor.benchmark.view;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {

	final MultiDirectionSlidingDrawer drawer;

	DrawerHandler(MultiDirectionSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only message 1000 runs doAnimation; all others are ignored.
		switch (msg.what) {
		case 1000:
			drawer.doAnimation();
			break;
		}
	}
}
