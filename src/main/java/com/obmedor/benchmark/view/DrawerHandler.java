/*
 * Runs the drawer's doAnimation on this handler's looper thread each time a MSG_ANIMATE message is
 * handled.
 */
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
		// Only MSG_ANIMATE runs doAnimation; all others are ignored.
		switch (msg.what) {
		case MultiDirectionSlidingDrawer.MSG_ANIMATE:
			drawer.doAnimation();
			break;
		}
	}
}
