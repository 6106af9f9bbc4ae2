/*
 * Circular progress indicator that draws a full track circle (only when there is no background),
 * then a secondary arc, then the main arc, each sweeping value / maxProgress of 360 degrees. Arc
 * bounds and paints live in CircleProgressPaints and are recomputed on each size change. XML
 * attributes set max, fill, stroke width, color and inset. The synchronized setters clamp to
 * 0..maxProgress before requesting a redraw.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.Styleable;
import com.obmedor.Utility.Logger;

public class CircleProgress extends View {
	private CircleProgressPaints paints;
	private CircleProgressAnimator animator;
	private int mainProgress;
	private int subProgress;
	int maxProgress;
	private Drawable backgroundDrawable;

	public CircleProgress(Context context) {
		super(context);
		initialize();
	}

	public CircleProgress(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initialize();
		// Styled attributes are skipped in the layout editor preview, so defaults from initialize
		// apply there.
		if (!this.isInEditMode()) {
			TypedArray args = context.obtainStyledAttributes(attributeSet,
					Styleable.CircleProgressBar);
			maxProgress = args.getInteger(R.styleable.CircleProgressBar_max, 100);
			boolean filled = args.getBoolean(R.styleable.CircleProgressBar_fill, true);
			int strokeWidth = args.getInt(R.styleable.CircleProgressBar_strokeWidth, 10);
			paints.setFilled(filled);
			// The stroke width matters only for an outline, so it is ignored when filled.
			if (!filled)
				paints.setStrokeWidth(strokeWidth);
			int color = args.getColor(R.styleable.CircleProgressBar_color, 0xffffcc00);
			Logger.info("", "paintColor = " + Integer.toHexString(color));
			paints.setColor(color);
			paints.inset = args.getInt(R.styleable.CircleProgressBar_inset, 0);
			// TypedArray instances are pooled and must be returned after reading.
			args.recycle();
		}
	}

	private void initialize() {
		paints = new CircleProgressPaints(this);
		animator = new CircleProgressAnimator(this);
		maxProgress = 100;
		mainProgress = 0;
		subProgress = 0;
	}

	public synchronized int getMainProgress() {
		return mainProgress;
	}

	public synchronized int getSubProgress() {
		return subProgress;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background drawable is captured in onMeasure, so this check depends on measurement
		// having run.
		if (this.backgroundDrawable == null) {
			canvas.drawArc(this.paints.arcBounds, 0.0F, 360.0F,
					this.paints.filled, this.paints.trackPaint);
		}

		// Example: subProgress 30 of max 100 sweeps 108 degrees. The secondary arc is drawn before
		// the main arc, so the main arc covers its overlapping part.
		float subSweep = 360.0F * ((float) this.subProgress / (float) this.maxProgress);
		canvas.drawArc(this.paints.arcBounds, this.paints.startAngle, subSweep,
				this.paints.filled, this.paints.shadowPaint);
		float mainSweep = 360.0F * ((float) this.mainProgress / (float) this.maxProgress);
		canvas.drawArc(this.paints.arcBounds, this.paints.startAngle, mainSweep,
				this.paints.filled, this.paints.progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec's size is not used: the view is sized from the width, or from the
		// background's minimum width when there is a background. resolveSize then fits it to each
		// spec.
		int size = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);
		this.backgroundDrawable = this.getBackground();
		if (this.backgroundDrawable != null) {
			size = this.backgroundDrawable.getMinimumWidth();
			this.backgroundDrawable.getMinimumHeight();
		}

		// square view sized by the width
		this.setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.paints.updateBounds(w, h);
	}

	/**
	 * Out-of-range values are clamped, for example 150 becomes 100 with max 100, and -5 becomes 0.
	 */
	public synchronized void setMainProgress(int progress) {
		this.mainProgress = progress;
		if (this.mainProgress < 0) {
			this.mainProgress = 0;
		}

		if (this.mainProgress > this.maxProgress) {
			this.mainProgress = this.maxProgress;
		}

		this.invalidate();
	}

	public synchronized void setSubProgress(int progress) {
		this.subProgress = progress;
		if (this.subProgress < 0) {
			this.subProgress = 0;
		}

		if (this.subProgress > this.maxProgress) {
			this.subProgress = this.maxProgress;
		}

		this.invalidate();
	}
}
