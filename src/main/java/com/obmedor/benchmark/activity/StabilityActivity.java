/*
 * Shows the results of the stability run. It reads score records and temperatures from
 * BenchmarkSettings and draws each set as an AChartEngine line chart. The temperature chart is
 * added only when there is exactly one temperature per record. With fewer than two records it
 * starts or stops the benchmark service and closes instead. As a GarbageCleanCallback it posts
 * cleaning progress and completion to its handler as messages 257 and 258, and it unregisters in
 * onDestroy.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.GarbageCleanCallback;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.benchmark.BenchmarkService;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

import java.util.Arrays;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class StabilityActivity extends BaseActivity implements GarbageCleanCallback {
    /**
     * Chart text sizes. onCreate raises them to 24, 20 and 28 on dense screens before any chart is
     * built.
     */
    private int chartLabelSize = 18;
    private int chartAxisSize = 16;
    private int chartValueSize = 20;

    /**
     * Assigned only in onCreate's charting path. refreshCleanState needs clearButton and
     * cleanDoneView set.
     */
    View clearButton;
    View cleanDoneView;
    ViewGroup garbageCleanLayout;
    private Handler handler = new StabilityHandler(this);

    /**
     * Returns null if any step throws, so callers must check the result before adding it to a
     * layout.
     */
    private GraphicalView buildChart(double[] values, String title, int color, PointStyle pointStyle) {
        GraphicalView line = null;
        try {
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            CategorySeries series = new CategorySeries(title);
            for (int i = 0; i < values.length; i++) {
                series.add(values[i]);
            }
            // Sorts the caller's array in place. Only the length of records is used afterwards,
            // so onCreate's length comparison is unaffected.
            Arrays.sort(values);
            // The margin is a sixth of the value at the middle index. For sorted values 10, 20,
            // 30, 40, index 4/2 = 2 gives 30, so the margin is 5 and the y range runs from 5 to
            // 45.
            double dinterval = values[values.length / 2] / 6;
            double dmax = values[values.length - 1] + dinterval;
            double dmin = values[0] - dinterval;
            dataset.addSeries(series.toXYSeries());
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(color);
            r.setPointStyle(pointStyle);
            renderer.addSeriesRenderer(r);
            // Shows the last 20 x positions. With fewer points the left edge is negative: 5 points
            // give an x range from -15 to 5.
            renderer.setRange(new double[] {
                    values.length - 20, values.length, dmin, dmax
            });
            renderer.setXLabels(10);
            renderer.setYLabels(10);

            renderer.setYLabelsAlign(Paint.Align.RIGHT);
            renderer.setXLabelsAlign(Paint.Align.CENTER);

            renderer.setBackgroundColor(Color.BLACK);
            renderer.setApplyBackgroundColor(true);
            renderer.setAxisTitleTextSize(chartAxisSize);

            renderer.setMarginsColor(Color.BLACK);
            renderer.setGridColor(Color.CYAN);
            renderer.setShowLegend(false);
            renderer.setShowGrid(true);
            // the same limits array is used for both calls
            double[] limits = new double[] {
                    0, values.length + 2, 0, dmax * 1.2
            };
            // Panning and zooming stay within x from 0 to length + 2 and y from 0 to 1.2 × dmax.
            // With dmax 45, y can reach 54.
            renderer.setPanLimits(limits);
            renderer.setZoomLimits(limits);
            renderer.setPanEnabled(true, true);
            renderer.setLabelsTextSize(chartLabelSize);
            // Only one series renderer was added above, so this loop configures value labels on
            // that one.
            for (int i = 0, length = renderer.getSeriesRendererCount(); i < length; i++) {
                SimpleSeriesRenderer s = renderer.getSeriesRendererAt(i);
                s.setChartValuesTextAlign(Paint.Align.CENTER);
                s.setChartValuesTextSize(chartValueSize);
                s.setDisplayChartValues(true);
            }
            line = ChartFactory.getLineChartView(this, dataset, renderer);
        } catch (Exception e) {
        }
        return line;
    }

    final void toggleBenchmarkService() {
        // When the service is not running, this opens ScoreBenchActivity with benchmark_type 1 in
        // a new, cleared task and starts the service. Otherwise it only stops the service.
        if (!BenchmarkService.isRunning()) {
            final Intent benchIntent = new Intent(StabilityActivity.this,
                    ScoreBenchActivity.class);
            benchIntent.putExtra("benchmark_type", 1);
            benchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(benchIntent);
            BenchmarkService.start(ABenchmarkApplication.getContext());
        } else
            BenchmarkService.stop(ABenchmarkApplication.getContext());
    }

    private void refreshCleanState() {
        // An already-cleaned state posts 258, the same message as a finished clean, so both are
        // shown the same way.
        if (GarbageManager.getInstance(this).isCleaned())
            handler.sendEmptyMessage(258);
        else {
            clearButton.setVisibility(View.VISIBLE);
            cleanDoneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCleanFinished() {
        handler.sendEmptyMessage(258);
    }

    @Override
    public void onCleanProgress(int progress) {
        // Only positive progress is forwarded, as message 257. Zero or negative progress is
        // dropped.
        if (progress > 0) {
            handler.sendEmptyMessage(257);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops GarbageManager from calling into this activity after it is
        // destroyed.
        GarbageManager.getInstance(this).removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Analytics.getInstance(this).trackEvent("_stabilityPage");
        double[] records = BenchmarkSettings.getInstance().getStabilityRecords();
        // Fewer than two records are not charted. The service is toggled and the page closes
        // without setting a layout.
        if (records == null || records.length < 2) {
            toggleBenchmarkService();
            finish();
        } else {
            setContentView(R.layout.stability);

            ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarBuilder()
                    .setTitle(getResources().getString(R.string.stability_title))
                    .setLeftClickListener(backClickListener).build());

            // Any exception while building the page is swallowed, which leaves whatever was
            // already set up.
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Averages horizontal and vertical dpi. For example, 320 and 326 sum to 646, half
                // is 323, which is above 300, so larger text is used.
                float dpiSum = dm.xdpi + dm.ydpi;
                if (((int) dpiSum / 2) > 300) {
                    chartLabelSize = 24;
                    chartAxisSize = 20;
                    chartValueSize = 28;
                }
                GraphicalView chart = buildChart(records, getString(R.string.stability_info), Color.GREEN,
                        PointStyle.CIRCLE);
                if (chart != null) {
                    LinearLayout scoresChart = (LinearLayout) findViewById(R.id.chart_layout);
                    scoresChart.addView(chart);
                }
                final double[] temps = BenchmarkSettings.getInstance().getStabilityTemperatures();
                // Requires exactly one temperature per score record, otherwise only the score
                // chart is shown.
                if (temps != null && temps.length == records.length) {
                    GraphicalView tempChart = buildChart(temps, getString(R.string.stability_temp),
                            Color.YELLOW, PointStyle.TRIANGLE);
                    if (tempChart != null) {
                        LinearLayout temperatureChart = (LinearLayout) findViewById(R.id.chart1_layout);
                        temperatureChart.addView(tempChart);
                    }
                }
                // Registered only on this path, while onDestroy removes the callback on every
                // path.
                GarbageManager.getInstance(this).addCallback(this);

                garbageCleanLayout = (ViewGroup) findViewById(R.id.garbage_clean_layout);
                clearButton = findViewById(R.id.clear_btn);
                cleanDoneView = findViewById(R.id.clean_done_view);
                refreshCleanState();
                // ClearGarbageClickListener receives this activity as both of its arguments.
                findViewById(R.id.clear_btn).setOnClickListener(
                        new ClearGarbageClickListener(this, this));
                findViewById(R.id.test_again_btn).setOnClickListener(new RetestClickListener(this));
            } catch (Exception e) {
            }
        }
    }
}
