package com.obmedor.benchmark.view;

/**
 * Callbacks for a drawer being attached and for a generic drawer event.
 */
public interface DrawerListener {
	public void onDrawerAttached(MultiDirectionSlidingDrawer drawer);

	public void onDrawerEvent();
}
