/*
 * Keeps settings in public fields that GraphicalView reads, though it ignores xLabels, both label
 * alignments, axisTitleTextSize and showLegend.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's XYMultipleSeriesRenderer: the chart's ranges, labels and colours. */
public class XYMultipleSeriesRenderer {
    public final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    /** xMin, xMax, yMin, yMax */
    public double[] range = {0, 10, 0, 10};
    public int xLabels = 5, yLabels = 5;
    public Paint.Align yLabelsAlign = Paint.Align.RIGHT, xLabelsAlign = Paint.Align.CENTER;
    public int backgroundColor = Color.BLACK, marginsColor = Color.BLACK, gridColor = Color.GRAY;
    public boolean applyBackground, showLegend = true, showGrid;
    public float axisTitleTextSize = 12, labelsTextSize = 10;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { renderers.add(renderer); }
    public void setRange(double[] range) { this.range = range.clone(); }
    /**
     * Pan and zoom limits are dropped here, unlike the library.
     */
    public void setPanLimits(double[] limits) { }
    public void setZoomLimits(double[] limits) { }
    public void setXLabels(int count) { xLabels = count; }
    public void setYLabels(int count) { yLabels = count; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setApplyBackgroundColor(boolean apply) { applyBackground = apply; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public void setGridColor(int color) { gridColor = color; }
    public void setShowLegend(boolean show) { showLegend = show; }
    public void setShowGrid(boolean show) { showGrid = show; }
    /** This stand-in doesn't pan. */
    public void setPanEnabled(boolean x, boolean y) { }
    public int getSeriesRendererCount() { return renderers.size(); }
    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
}
