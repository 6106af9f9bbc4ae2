package com.obmedor.benchmark.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.antu.ABenchMarl.R;

/**
 * One horizontal chart bar. Its width is animated towards a target, and a shine border can be
 * drawn over it.
 */
class ChartBar {
	private ChartView.DrawableProperty bodyProperty;
	private int height;
	private int extra;	
	private int length;
	private ChartView.DrawableProperty shineProperty;
	final ChartView chart;
	private boolean shining;

	public ChartBar(ChartView chartView, int length, int height, int resId, boolean shining)
	{
		this.chart = chartView;
		this.shining = false;
		extra = 10;
		this.length = 100;
		this.height = 30;
		this.length = length;
		this.height = height;
		// Extra height is a third of the given height. getHeight reports both together, so 30
		// gives 40.
		extra = (height / 3);
		NinePatchDrawable bodyNinePatchDrawable = (NinePatchDrawable)chart.getResources().getDrawable(resId);
		this.bodyProperty = new ChartView.DrawableProperty(chart);
		this.bodyProperty.drawable = bodyNinePatchDrawable;		
		this.shining = shining;
		// A shine border is built only for highlighted bars with a positive length. drawShine
		// skips bars without one.
		if (shining && length > 0) {
			this.shineProperty = new ChartView.DrawableProperty(chart);
			NinePatchDrawable shineDrawable = (NinePatchDrawable)chart.getResources().getDrawable(R.drawable.chart_shining_border);
			this.shineProperty.drawable = shineDrawable;
		}
	}

	/**
	 * Builds an ObjectAnimator on the "width" property, from the current width to the target.
	 * It is added to chart.shapes.
	 */
	private void animateWidth(ChartView.DrawableProperty prop, int width) {		
		ObjectAnimator animator = ObjectAnimator.ofFloat(prop, "width", new float[] { prop.getWidth(), width }).setDuration(2500L);
		animator.setTarget(prop);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(chart);		             
		chart.shapes.add(animator);
	}

	public int getHeight() {
		return this.extra + this.height;
	}

	public void layout(int x, int y) {
		Drawable bodyDrawable = this.bodyProperty.drawable;
		// Bounds start zero wide, with left equal to right at x. The animation target is length +
		// extra, so 200 + 10 gives 210.
		bodyDrawable.setBounds(x, y, x, this.extra + y + this.height);
		this.animateWidth(this.bodyProperty, this.length + this.extra);
		if (shining && this.shineProperty != null) {
			// The shine copies the body's bounds now, so both start at the same zero width and
			// share one target.
			this.shineProperty.drawable.setBounds(bodyDrawable.copyBounds());
			this.animateWidth(this.shineProperty, this.length + this.extra);
		}
	}

	/**
	 * Draws only the body. The shine is drawn separately through drawShine.
	 */
	public void draw(Canvas canvas) {
		this.bodyProperty.drawable.draw(canvas);
	}

	public void drawShine(Canvas canvas) {
		if (this.shineProperty != null) {
			Drawable shineDrawable = this.shineProperty.drawable;
			if (shineDrawable != null)
				shineDrawable.draw(canvas);
		}
	}
}
