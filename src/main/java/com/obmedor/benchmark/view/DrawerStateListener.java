package com.obmedor.benchmark.view;

/**
 * Reports a drawer that has finished sliding plus a flag saying whether it is now open.
 */
public interface DrawerStateListener {
	void onDrawerStateChanged(MultiDirectionSlidingDrawer drawer, boolean opened);
}
