package com.obmedor.benchmark.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ChartAnimatorListener implements AnimatorListener {
	final ChartShapesRunnable owner;

	ChartAnimatorListener(ChartShapesRunnable shapesRunnable) {
		this.owner = shapesRunnable;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Only the end acts: it fires the chart's back-animation callback when one is set. The
		// other calls are ignored.
		if (this.owner.chartView.backAnimationListener != null)
			this.owner
					.chartView.backAnimationListener.onDone();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
