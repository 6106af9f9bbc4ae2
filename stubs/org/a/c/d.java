package org.a.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's XYMultipleSeriesRenderer: the chart's ranges, labels and colours. */
public class d {
    public final List<c> renderers = new ArrayList<c>();
    /** xMin, xMax, yMin, yMax */
    public double[] range = {0, 10, 0, 10};
    public int xLabels = 5, yLabels = 5;
    public Paint.Align yLabelsAlign = Paint.Align.RIGHT, xLabelsAlign = Paint.Align.CENTER;
    public int backgroundColor = Color.BLACK, marginsColor = Color.BLACK, gridColor = Color.GRAY;
    public boolean applyBackground, showLegend = true, showGrid;
    public float axisTitleTextSize = 12, labelsTextSize = 10;

    public void a(c renderer) { renderers.add(renderer); }
    /** setRange */
    public void c(double[] range) { this.range = range.clone(); }
    /** setPanLimits */
    public void b(double[] limits) { }
    /** setZoomLimits */
    public void a(double[] limits) { }
    public void o(int count) { xLabels = count; }
    public void q(int count) { yLabels = count; }
    public void a(Paint.Align align) { yLabelsAlign = align; }
    public void b(Paint.Align align) { xLabelsAlign = align; }
    public void b(int color) { backgroundColor = color; }
    public void d(boolean apply) { applyBackground = apply; }
    public void a(float size) { axisTitleTextSize = size; }
    public void b(float size) { labelsTextSize = size; }
    public void c(int color) { marginsColor = color; }
    public void r(int color) { gridColor = color; }
    public void a(boolean show) { showLegend = show; }
    public void e(boolean show) { showGrid = show; }
    /** setPanEnabled(x, y): this stand-in doesn't pan. */
    public void a(boolean x, boolean y) { }
    public int c() { return renderers.size(); }
    public c a(int index) { return renderers.get(index); }
}
