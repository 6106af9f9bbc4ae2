package com.obmedor.benchmark.view;

import com.animation.shapes.ShapeAnimator;
import com.obmedor.Utility.Logger;

class ChartShapesRunnable implements Runnable {

	final ChartView chartView;

	ChartShapesRunnable(ChartView chartView) {
		this.chartView = chartView;
	}

	@Override
	public void run() {
		// The animator is created once from shapesArr. Each later run adds another listener to the
		// same animator.
		if (chartView.shapesAnimator == null) {
			chartView.shapesAnimator = new ShapeAnimator();
			chartView.shapesAnimator.setShapes(chartView.shapesArr);
		}
		
		Logger.d("", "jdo, shapesArr.size=" + chartView.shapesArr.size());
		chartView.shapesAnimator.addListener(new ChartAnimatorListener(this));
		chartView.shapesAnimator.start();
	}
}
