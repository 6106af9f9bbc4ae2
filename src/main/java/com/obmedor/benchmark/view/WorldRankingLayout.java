/*
 * A LinearLayout that sends all its touch events to a GestureDetector driven by
 * WorldRankingGestureListener. onTouchEvent returns the detector's result, so only the touches it
 * consumes count as handled.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class WorldRankingLayout extends LinearLayout {

	private GestureDetector gestureDetector;
	SelectionListener doubleTapListener;

	public WorldRankingLayout(Context context) {
		this(context, null);
	}

	public WorldRankingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new WorldRankingGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Replaces any earlier listener; a null listener is stored too.
	 */
	public void setOnDoubleTapListener(SelectionListener listener) {
		doubleTapListener = listener;
	}

}
