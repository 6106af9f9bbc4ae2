package com.obmedor.benchmark.view;

import com.nineoldandroids.animation.AnimatorSet;
import com.obmedor.Utility.Logger;

class ChartShapesRunnable implements Runnable {

	final ChartView chartView;

	ChartShapesRunnable(ChartView chartView) {
		this.chartView = chartView;
	}

	@Override
	public void run() {
		// The set plays every bar's animator together; it is built once, at the first run.
		if (chartView.shapeAnimator != null) {
			return;
		}
		chartView.shapeAnimator = new AnimatorSet();
		chartView.shapeAnimator.playTogether(chartView.shapes);
		Logger.d("", "jdo, shapes.size=" + chartView.shapes.size());
		chartView.shapeAnimator.addListener(new ChartAnimatorListener(this));
		chartView.shapeAnimator.start();
	}
}
