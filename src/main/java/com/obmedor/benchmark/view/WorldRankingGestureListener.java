/*
 * Turns a double tap on the world ranking layout into onSelected(1) on its doubleTapListener, when
 * one is set. It consumes down events so the detector keeps reporting the gesture.
 */
package com.obmedor.benchmark.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obmedor.Utility.Logger;

class WorldRankingGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final WorldRankingLayout layout;

	WorldRankingGestureListener(WorldRankingLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {// 双击
		Logger.debug("WorldRankingLayout", "abc, onDoubleTap~");
		if (layout.doubleTapListener != null) {
			layout.doubleTapListener.onSelected(1);
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {// 触摸就好哟
		return true;
	}
}
