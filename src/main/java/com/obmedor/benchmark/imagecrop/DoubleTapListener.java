/*
 * Gesture handler that toggles the crop view between its base scale rate and four times that rate,
 * using a 200 ms animated zoom centred on the tap.
 */
package com.obmedor.benchmark.imagecrop;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final CropImageViews views;

	DoubleTapListener(CropImageViews views) {		
		this.views = views;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// While the static loading flag is set, taps change nothing but are still reported as
		// consumed.
		if(!CropImageViews.isLoading){
			// Above the base rate it zooms back to it: with rate 0.5, scale 0.8 goes to 0.5, while
			// scale 0.5 goes to 2.0.
			if (views.getScale() > views.getScaleRate()) {
				views.zoomToAnimated(views.getScaleRate(), e.getX(), e.getY(), 200.0f);
			}else
				views.zoomToAnimated(views.getScaleRate()*4, e.getX(), e.getY(), 200.0f);
		}

		return true;
	}
	
	/**
	 * Single taps are consumed in both branches.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(CropImageViews.isLoading)
			return true;
		else
		{
			return true;
		}
	}
}
