/*
 * Consumes down and double-tap gestures on the chart without acting on them; returning true from
 * onDown lets the detector report the rest of the gesture.
 */
package com.obmedor.benchmark.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ChartView chart;

	ChartGestureListener(ChartView view) {
		this.chart = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
}
