package com.obmedor.benchmark.view;

import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public class ChartView$DrawableProperty {
	final ChartView owner;
	NinePatchDrawable drawable;
	private float startX;
	private float startY;

	public ChartView$DrawableProperty(ChartView view) {
		owner = view;
		startX = 0.0f;
		startY = 0.0f;
	}

	public float getWidth() {
		return drawable.getBounds().width();
	}

	public void setWidth(float width) {
		NinePatchDrawable drawable = this.drawable;
		Rect bounds = drawable.copyBounds();
		Rect mid = new Rect(bounds);
		mid.right = mid.left + (int) width;
		drawable.setBounds(mid);
	}
}
