package com.obmedor.benchmark.fragment;

/**
 * One entry of the slide menu: its title and icon resources.
 */
class SlideMenuItem {

	final SlideMenuListFragment fragment;
	int titleRes;
	int iconRes;

	SlideMenuItem(SlideMenuListFragment fragment) {
		this.fragment = fragment;
	}
}
