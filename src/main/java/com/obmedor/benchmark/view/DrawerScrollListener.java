package com.obmedor.benchmark.view;

/**
 * Callbacks for a drawer that has finished opening and for a drawer starting to slide.
 */
public interface DrawerScrollListener {
	public void onDrawerOpened(MultiDirectionSlidingDrawer drawer);

	public void onScrollStarted();
}
