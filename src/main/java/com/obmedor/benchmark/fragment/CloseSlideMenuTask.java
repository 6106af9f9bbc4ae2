package com.obmedor.benchmark.fragment;

import android.app.Activity;

import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Slides the menu shut, showing the content again (posted after a menu entry was used).
 */
class CloseSlideMenuTask implements Runnable {

	final SlideMenuListFragment fragment;

	CloseSlideMenuTask(SlideMenuListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Activity activity = fragment.getActivity();
		if (activity instanceof SlidingFragmentActivity) {
			((SlidingFragmentActivity) activity).getSlidingMenu().showContent();
		}
	}
}
