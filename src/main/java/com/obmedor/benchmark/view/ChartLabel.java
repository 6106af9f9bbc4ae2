/*
 * Draws one ranked row of the score chart: a bar whose length comes from a ChartTotal, and a name
 * drawn over a shifted shadow copy. The constructor picks the bar drawable by rank and the text
 * size by highlight. layout must run before draw, because it fixes the text position and starts
 * the bar's width animation, and it acts only once per instance.
 */
package com.obmedor.benchmark.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.antu.ABenchMarl.R;

/**
 * 走势图上面显示的成绩文字标签
 */
class ChartLabel {
	private ChartBar bar;

	private int barHeight;
	private int endY;
	private int labelX;
	private int labelY;
	private boolean highlighted;
	private String label;
	private boolean laidOut;
	Paint shadowPaint;
	
	private int startX;
	private int top;
	private int value;
	private String subLabel;
	Paint textPaint;
	final ChartView chart;
	private int left;

	public ChartLabel(ChartView chart, String label,
			String subLabel, int score, boolean highlighted,
			ChartTotal chartTotal, int rank) {
		this.chart = chart;
		this.highlighted = false;
		shadowPaint = new Paint();
		textPaint = new Paint();
		laidOut = false;
		this.label = label;
		this.value = score;
		this.subLabel = subLabel;
		// Ranks 0, 1 and 2 select the top-three bar drawables, and rank 3 selects the shared one;
		// every bar gets chartTotal.total as its length.
		switch (rank) {
		case 0:
			bar = new ChartBar(chart, chartTotal.total, chart.barWidth,
					R.drawable.top1_chart, highlighted);
			break;
		case 1:
			bar = new ChartBar(chart, chartTotal.total, chart.barWidth,
					R.drawable.top2_chart, highlighted);
			break;
		case 2:
			bar = new ChartBar(chart, chartTotal.total, chart.barWidth,
					R.drawable.top3_chart, highlighted);
			break;
		case 3:
			bar = new ChartBar(chart, chartTotal.total, chart.barWidth,
					R.drawable.other_chart, highlighted);
			break;
		}

		// The bar height is barWidth plus a third of it, so a barWidth of 30 gives 40.
		barHeight = bar.getHeight();
		this.highlighted = highlighted;
		shadowPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		if (this.highlighted) {
			shadowPaint.setTextSize(chart.largeTextSize);
			shadowPaint.setColor(ChartView.highlightColor);
			textPaint.setTextSize(chart.largeTextSize);
		} else {
			shadowPaint.setTextSize(chart.textSize);
			shadowPaint.setColor(ChartView.shadowColor);
			textPaint.setTextSize(chart.textSize);
		}
		textPaint.setColor(ChartView.labelColor);
	}

	public int getValue() {
		return this.value;
	}

	public void draw(Canvas canvas) {
		this.bar.draw(canvas);
		// The shadow is drawn first, one pixel right and textSize/12 lower, so the main text
		// covers it; a textSize of 24 gives a 2 px drop.
		canvas.drawText(this.label, this.labelX + 1, this.labelY + chart.textSize / 12, shadowPaint);
		canvas.drawText(this.label, this.labelX, this.labelY, this.textPaint);
	}

	public void drawHighlight(boolean show, Canvas canvas) {
		if (show && canvas != null)
			this.bar.drawShine(canvas);
	}

	public void layout(int x, int y) {
		// Repeat calls return here, so the bar's width animation is built only once.
		if (laidOut) {
			return;
		}

		this.left = x;
		this.top = y;
		labelX = (x + barHeight / 4);
		// Worked example: with y 100, barHeight 40 and textSize 24, labelY is 100 + 26 + 6 = 132,
		// and labelX is x + 10.
		labelY = (y + barHeight * 2 / 3 + chart.textSize / 4);
		bar.layout(x, y);
		startX = left;
		endY = (this.top + barHeight);
		laidOut = true;
	}

	public int getBarHeight() {
		return this.barHeight;
	}
}
