package com.obmedor.benchmark.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * 走势图网格线、底图
 */
class ChartGrid {
	private boolean invalidated;
	private int baseY;

	private Path baselinePath;

	private ShapeDrawable sideShape;
	private ShapeDrawable bottomShape;

	private int labelX;
	private int segmentCount;

	private Path[] segmentPaths;

	private int left;
	private int height;
	private int width;
	private int tipSize;

	final ChartView chart;
	private Paint borderPaint;
	private Paint dashPaint;
	
	private Paint labelPaint;
	Paint valuePaint;

	public ChartGrid(ChartView chartView, int left, int height,
			int width, int tipSize) {
		this.chart = chartView;
		segmentCount = 12;
		borderPaint = new Paint();
		dashPaint = new Paint();
		labelPaint = new Paint();
		valuePaint = new Paint();
		invalidated = false;
		this.left = left;
		this.height = height;
		this.width = width;
		this.tipSize = tipSize;

		// 根据分数范围计算分段数量
		// One dashed line per score step that fits in the grid: a top of 36000 with a step of
		// 6000 and the 400 grid padding gives 5.
		segmentCount = Math.max(0, (chartView.maxValue - chartView.gridPadding) / chartView.stepValue);

		segmentPaths = new Path[segmentCount];

		// Side shape, left wide and height tall, with corners cut diagonally by left.
		Path sidePath = new Path();
		sidePath.moveTo(left, 0.0F);
		sidePath.lineTo(0.0F, left);
		sidePath.lineTo(0.0F, height);
		sidePath.lineTo(left, height - left);
		sidePath.lineTo(left, 0.0F);
		sidePath.close();
		this.sideShape = new ShapeDrawable(new PathShape(sidePath, left,
				height));

		// Bottom band, width wide and tipSize tall, with both ends slanted by tipSize.
		Path bottomPath = new Path();
		bottomPath.moveTo(tipSize, 0.0F);
		bottomPath.lineTo(0.0F, tipSize);
		bottomPath.lineTo(width - tipSize, tipSize);
		bottomPath.lineTo(width, 0.0F);
		bottomPath.lineTo(tipSize, 0.0F);
		bottomPath.close();
		this.bottomShape = new ShapeDrawable(new PathShape(bottomPath, width,
				tipSize));

		this.sideShape.getPaint().setColor(ChartView.borderColor);
		this.bottomShape.getPaint().setColor(ChartView.borderColor);
		// Dashes and gaps are each barWidth/8 px. A width of 40 gives 5 px dashes and 5 px
		// gaps.
		int dash = chartView.barWidth / 8;
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(ChartView.gridColor);
		dashPaint.setPathEffect(new DashPathEffect(new float[] { dash, dash, dash, dash },
				1.0F));

		valuePaint.setAntiAlias(true);
		valuePaint.setTextAlign(Paint.Align.RIGHT);
		valuePaint.setTextSize(chartView.textSize * 2);
		valuePaint.setColor(ChartView.gridColor);

		labelPaint.setAntiAlias(true);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		// Integer division comes first, so a text size of 18 gives 18/4*3 = 12, not 13.5.
		labelPaint.setTextSize(chartView.textSize / 4 * 3);
		labelPaint.setColor(ChartView.valueColor);

		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(ChartView.gridColor);
		borderPaint.setStrokeWidth(2.0F);
	}

	/**
	 * Does nothing while invalidated is set. Otherwise it places the baseline, dashed lines and
	 * both shapes relative to (x, y).
	 */
	public void layout(int x, int y) {
		if (invalidated) {
			return;
		}

		int i = 0;

		baseY = y; // 底部
		labelX = (x + left);

		// Lines are scale * stepValue pixels apart, truncated. Scale 0.1 with step 500 gives 50
		// px. The first line is one step right of labelX.
		int lineX = labelX + (int) (chart.scale * chart.stepValue);

		baselinePath = new Path();
		baselinePath.moveTo(left, baseY);
		baselinePath.lineTo(chart.width, baseY);
		baselinePath.close();

		// 每个分段的竖向虚线
		while (i < segmentCount) {
			segmentPaths[i] = new Path();
			// Each line sits one pixel left of its step. It runs from y down to the top edge of
			// the bottom band.
			segmentPaths[i].moveTo(lineX - 1, y);
			segmentPaths[i].lineTo(lineX - 1, y + height - tipSize);
			lineX += (int) (chart.scale * chart.stepValue);
			i++;
		}
		sideShape.setBounds(x, y, x + left, y
				+ height); // 设置侧边图形的区域范围
		// The bottom band spans the full width and fills the last tipSize pixels of the grid
		// height.
		bottomShape.setBounds(x, y + height - tipSize, x
				+ width, y + height - tipSize + tipSize); // 设置底部图形的区域范围
	}

	public void draw(Canvas canvas) {
		if (invalidated) {
			return;
		}

		int labelValue = 0;
		int textX = labelX;
		int textY = chart.textSize;
		canvas.drawPath(this.baselinePath, this.borderPaint);
		Path[] segments = segmentPaths;
		int length = segments.length;
		for (int z = 0; z < length; ++z) {
			Path path = segments[z];
			// Label k reads k * stepValue and sits at labelX plus k steps, one step left of line
			// k. With 3 lines and step 500 the labels are 0, 500 and 1000. The text baseline is y
			// = textSize.
			canvas.drawText("" + labelValue, textX, textY, this.labelPaint);
			labelValue += chart.stepValue;
			textX += (int) (chart.scale * chart.stepValue);
			canvas.drawPath(path, this.dashPaint);
		}
		// Both shapes are drawn last, on top of the lines.
		this.sideShape.draw(canvas); // 绘制侧边图形
		this.bottomShape.draw(canvas); // 绘制底部图形
		invalidated = false;
	}
}
