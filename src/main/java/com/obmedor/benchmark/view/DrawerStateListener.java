package com.obmedor.benchmark.view;

/**
 * Reports a drawer plus a flag saying whether its state changed.
 */
public interface DrawerStateListener {
	void onDrawerStateChanged(MultiDirectionSlidingDrawer drawer, boolean changed);
}
