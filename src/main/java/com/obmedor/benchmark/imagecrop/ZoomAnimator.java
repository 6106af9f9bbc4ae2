/*
 * A Runnable that animates a zoom by posting itself again on the view's handler until duration
 * milliseconds have passed since startTime, zooming about the fixed focus point on each run.
 */
package com.obmedor.benchmark.imagecrop;

class ZoomAnimator implements Runnable {
	final CropImageViews		views;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleDelta;
	final float focusX;
	final float focusY;

	ZoomAnimator(CropImageViews views, float duration, long startTime, float startScale, float scaleDelta, float focusX, float focusY) {
		this.views = views;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();

		// Clamping the elapsed time to duration makes the final run land exactly on the end scale.
		float currentMs = Math.min(duration, now - startTime);

		// scaleDelta is applied per millisecond, so start 1, delta 0.01 and 200 ms end at scale 3.
		float newScale = startScale + scaleDelta * currentMs;
		
		views.zoomTo(newScale, focusX, focusY);

		if (currentMs < duration) {
			views.handler.post(this);
		}
	}
}
