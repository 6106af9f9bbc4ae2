/*
 * Shows the score chart in a dialog that fills the display. onCreate sets the window to the
 * display's width and height, builds a ChartView sized by the shorter side, adds it to the layout,
 * and only then calls postLayout.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseDialog;
import com.obmedor.benchmark.ranking.ScoreItem;

import java.util.List;

public class FullScreenChartDialog extends BaseDialog {
	private List<ScoreItem> chartData;

	public FullScreenChartDialog(Context context, int theme, List<ScoreItem> chartData) {
		super(context, theme);
		this.context = context;
		this.chartData = chartData;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fullscreen_chart_view);

		final Window dialogWindow = getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Top gravity with the full display width and height makes the window cover the screen.
		params.gravity = Gravity.TOP;
		params.width = display.getWidth();
		params.height = display.getHeight();
		dialogWindow.setAttributes(params);
		
		LinearLayout chartLayout = (LinearLayout) this.findViewById(R.id.full_screen_chart_view);
		
		// Using the smaller display side keeps the chart inside the window in either orientation;
		// a 1080 x 1920 display gives 1080.
		ChartView chartView = new ChartView(this.context, Math.min(params.width, params.height), this.chartData);
		chartLayout.addView(chartView);
		chartView.postLayout();
	}
}
