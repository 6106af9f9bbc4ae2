/*
 * Horizontal bar chart comparing ranked score items with this device's stored total. The
 * constructor derives the scale, bar size and text sizes from the given width and the larger of
 * the first item's score and the device score. It then builds a ChartGrid, one ChartLabel per item
 * and a highlighted device label, and layoutShapes stacks them vertically. The device label goes
 * before the first item whose value is not above the device score, or after the last item. onDraw
 * applies the same rule, so drawing order matches layout. Touches go to a GestureDetector, and
 * each animator frame simply invalidates.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.antu.ABenchMarl.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreItem;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View implements ValueAnimator.AnimatorUpdateListener {
	private Context context;
	private ChartGrid grid;
	private GestureDetector gestureDetector;

	// 尺寸常量
	double scale = 0.1;
	/**
	 * Size defaults are replaced in the constructor from the supplied width. They remain only if
	 * construction throws first.
	 */
	int barWidth = 30;
	private int gap = 10;
	int width;
	private int itemMargin;
	int sidePadding = 12;
	int topPadding = 12;
	private int minGap = 10;
	int maxValue = 4300;
	int stepValue = 1000;
	private int doubleStep = 2000;
	private int quadStep = 4000;
	int gridPadding = 400;
	int textSize = 12;
	int largeTextSize = 15;
	private int deviceScore = 0;
	// 图表颜色

	static int gridColor = 0xff555555;
	static int textColor = 0xff191a1b;
	static int borderColor = 0xff303135;
	static int highlightColor = 0xffff4130;
	static int shadowColor = 0xff000000;
	static int labelColor = 0xffffffff;
	static int valueColor = 0xffffffff;

	private static int backgroundColor = 0xff191a1b;

	private static int[] valueBuffer = new int[12];

	/**
	 * Assigned through setBackAnimationListener; this class never calls it itself.
	 */
	AnimationEndCallback backAnimationListener;

	// 图表标签
	private List<String> labels = new ArrayList<String>();

	// 内部对象
	ArrayList<Animator> shapes = new ArrayList<Animator>();
	AnimatorSet shapeAnimator = null;
	private List<ChartLabel> items = new ArrayList<ChartLabel>();
	private int leftOffset = 10;
	private int topOffset = 20;
	ChartLabel totalLabel = null;

	public ChartView(Context context, int width, List<ScoreItem> list) {
		super(context);
		setFocusable(true);
		try {
			this.gestureDetector = new GestureDetector(context,
					new ChartGestureListener(this));
			this.context = context;
			this.deviceScore = BenchmarkSettings.getTotalScore();
			int size = 3 + list.size();
			// An empty list throws here. The outer catch then leaves grid and totalLabel null, so
			// onDraw paints only the background.
			this.maxValue = Math.max(list.get(0).getScoreValue(),
					this.deviceScore);
			// At least 1000 (a top score under 6000 would give a step of 0)
			this.stepValue = (1000 * Math.max(1, this.maxValue / 6000));
			this.doubleStep = (2 * this.stepValue);
			this.quadStep = (2 * this.doubleStep);
			// One step of headroom is added. Example: a top score of 13000 gives a step of 2000
			// (13000/6000 = 2), a double step of 4000, a quad step of 8000, and maxValue 15000.
			this.maxValue += this.stepValue;
			setBackgroundColor(backgroundColor);
			this.width = width;
			// Pixels per score point. Width 720 and maxValue 15000 give 0.048, barWidth 60,
			// textSize 24, largeTextSize 30, sidePadding 36, topPadding 30 and minGap 25.
			this.scale = ((double) width / this.maxValue);
			this.barWidth = (width / 12);
			this.textSize = this.barWidth * 2 / 5;
			this.largeTextSize = this.barWidth / 2;
			this.sidePadding = (width / 20);
			this.topPadding = (width / 24);
			this.minGap = (width / 28);
			this.itemMargin = context.getResources().getDimensionPixelSize(
					R.dimen.chart_item_margin);
			// The height reserves one row per item plus three extra rows (size = 3 + list size),
			// each a bar plus 1.6 margins, and adds topPadding.
			int height = (int) ((this.barWidth + this.itemMargin * 1.6)
					* size + this.topPadding);
			// The left offset equals 50 score points on the chart scale, for example 2 px at scale
			// 0.048.
			this.leftOffset = ((int) (this.scale * 50.0));
			this.topOffset = (this.barWidth / 2);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			setLayoutParams(layoutParams);

			int gridSide = this.barWidth / 3;
			int gridHeight = (int) (size * (this.barWidth + this.itemMargin * 1.4) + this.topPadding);
			// The grid stops gridPadding (400) score points short of maxValue.
			int gridWidth = (int) ((this.maxValue - this.gridPadding) * this.scale);
			this.grid = new ChartGrid(this, gridSide, gridHeight, gridWidth, this.barWidth / 3);

			int index = 0;
			// One array is refilled for each item and then for the device, in the same twelve-slot
			// order each time.
			int[] scores = new int[12];
			ScoreItem item = null;
			ChartTotal deviceTotal = null;
			String deviceLabel = null;

			for (index = 0; index < list.size(); ++index) {
				item = list.get(index);

				scores[0] = item.getMultitaskScore();
				scores[1] = item.getDalvikScore();
				scores[2] = item.getIntegerScore();
				scores[3] = item.getFloatScore();
				scores[4] = item.getIntegerSingleScore();
				scores[5] = item.getFloatSingleScore();
				scores[6] = item.getRamScore();
				scores[7] = item.getRamSpeedScore();
				scores[8] = item.getGraphics2dScore();
				scores[9] = item.getGraphics3dScore();
				scores[10] = item.getIoDatabaseScore();
				scores[11] = item.getStorageWriteScore();

				// The last argument is the item's index for the first three items and 3 for all
				// later ones.
				if (index == 0) {
					this.items.add(new ChartLabel(this, item.getLabelOrDefault(),
							item.getCurrentLabel(), item.getScoreValue(), false,
							new ChartTotal(this, scores), 0));
				} else if (index == 1) {
					this.items.add(new ChartLabel(this, item.getLabelOrDefault(),
							item.getCurrentLabel(), item.getScoreValue(), false,
							new ChartTotal(this, scores), 1));
				} else if (index == 2) {
					this.items.add(new ChartLabel(this, item.getLabelOrDefault(),
							item.getCurrentLabel(), item.getScoreValue(), false,
							new ChartTotal(this, scores), 2));
				} else {
					this.items.add(new ChartLabel(this, item.getLabelOrDefault(),
							item.getCurrentLabel(), item.getScoreValue(), false,
							new ChartTotal(this, scores), 3));
				}
			}

			// 本机设备
			deviceLabel = context.getString(R.string.my_device_prefix);
			// The model name is appended to the localized prefix.
			try {
				deviceLabel += "" + Build.MODEL;
			} catch (Exception e) {
			}

			scores[0] = BenchmarkSettings.getMultitaskScore();
			scores[1] = BenchmarkSettings.getDalvikScore();
			scores[2] = BenchmarkSettings.getIntegerScore();
			scores[3] = BenchmarkSettings.getFloatScore();
			scores[4] = BenchmarkSettings.getIntegerSingleScore();
			scores[5] = BenchmarkSettings.getFloatSingleScore();
			scores[6] = BenchmarkSettings.getRamScore();
			scores[7] = BenchmarkSettings.getRamSpeedScore();
			scores[8] = BenchmarkSettings.getGraphics2dScore();
			scores[9] = BenchmarkSettings.getGraphics3dScore();
			scores[10] = BenchmarkSettings.getIoDatabaseScore();
			scores[11] = BenchmarkSettings.getStorageWriteScore();
			deviceTotal = new ChartTotal(this, scores);
			deviceLabel += " :  " + this.deviceScore;
			// The device label is marked as highlighted and uses index 3.
			this.totalLabel = new ChartLabel(this, deviceLabel, "", this.deviceScore,
					true, deviceTotal, 3);

			layoutShapes();
		} catch (Exception e) {

		}

	}

	/**
	 * Positions must be set here before onDraw. The grid sits at topPadding + gap, and the first
	 * bar starts topOffset (half a bar) below it.
	 */
	private void layoutShapes() {
		int x = 0;
		int y = 0;
		boolean done = false;
		int i = 0;
		int count = 0;
		y = this.topPadding + this.gap;
		x = this.leftOffset;
		this.grid.layout(x, y);
		y += this.topOffset;
		count = this.items.size();
		done = false;
		for (i = 0; i < count; ++i) {
			// Example: item values 9000, 7000 and 5000 with a device score of 6000 place the
			// device row between 7000 and 5000. A device score of 9500 puts it first.
			if (!done && i < count && this.deviceScore >= this.items.get(i).getValue()) {
				this.totalLabel.layout(x, y);
				y += this.totalLabel.getBarHeight() + this.itemMargin;
				done = true;
			}

			this.items.get(i).layout(x, y);
			y += this.items.get(i).getBarHeight() + this.itemMargin;

			// If the device score is below every item, the device row goes after the last one.
			if (!done && i == count - 1) {
				this.totalLabel.layout(x, y);
				y += this.totalLabel.getBarHeight() + this.itemMargin;
				done = true;
			}
		}

		Logger.debug("", "dev, @setBounds, shapesArr.size=" + shapes.size());
	}

	public void postLayout() {
		// The Handler binds to the calling thread's looper, so this must be called on a looper
		// thread. The runnable fires after 100 ms.
		new Handler().postDelayed(new ChartShapesRunnable(this), 100);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Each animation frame redraws the whole view.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int i = 0;
		int count = 0;
		canvas.drawColor(backgroundColor);
		i = 0;
		if (this.grid == null || this.totalLabel == null) {
			return; // no chart data
		}

		// The grid is drawn first so the bars paint over its lines.
		this.grid.draw(canvas);

		i = 0;
		count = this.items.size();
		boolean done = false;
		// This must use the same insertion rule as layoutShapes; otherwise the device bar would be
		// drawn out of sequence with its laid-out position.
		for (i = 0; i < count; ++i) {
			if (!done && i < count && this.deviceScore >= this.items.get(i)
					.getValue()) {
				this.totalLabel.draw(canvas);
				this.totalLabel.drawHighlight(true, canvas);
				done = true;
			}

			this.items.get(i).draw(canvas);

			if (!done && i == count - 1) {
				this.totalLabel.draw(canvas);
				this.totalLabel.drawHighlight(true, canvas);
				done = true;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result decides whether the touch is consumed.
		return this.gestureDetector.onTouchEvent(event);
	}

	public void setBackAnimationListener(AnimationEndCallback listener) {
		this.backAnimationListener = listener;
	}

	/**
	 * Exposes a nine-patch drawable's width as a float getter/setter pair, in the shape property
	 * animators use. The drawable must be assigned before either method is called.
	 */
	public static class DrawableProperty {
		final ChartView owner;
		NinePatchDrawable drawable;
		private float startX;
		private float startY;

		public DrawableProperty(ChartView view) {
			owner = view;
			startX = 0.0f;
			startY = 0.0f;
		}

		public float getWidth() {
			return drawable.getBounds().width();
		}

		/**
		 * Keeps the left edge and moves only the right edge. The float width is truncated toward
		 * zero.
		 */
		public void setWidth(float width) {
			Rect bounds = this.drawable.copyBounds();
			Rect resized = new Rect(bounds);
			resized.right = resized.left + (int) width;
			this.drawable.setBounds(resized);
		}
	}
}
