package com.obmedor.benchmark.view;

import com.a.a.a_2;
import com.a.a.b;

class ChartAnimatorListener implements b {
	final ChartShapesRunnable owner;

	ChartAnimatorListener(ChartShapesRunnable shapesRunnable) {
		this.owner = shapesRunnable;
	}

	@Override
	public void a(a_2 animator) {
	}

	@Override
	public void b(a_2 animator) {
		// Only b acts: it fires the chart's back-animation callback when one is set. a and c
		// ignore the call.
		if (this.owner.chartView.backAnimationListener != null)
			this.owner
					.chartView.backAnimationListener.onDone();
	}

	@Override
	public void c(a_2 animator) {
	}
}
