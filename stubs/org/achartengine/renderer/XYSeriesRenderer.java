package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** Stand-in for AChartEngine's XYSeriesRenderer: a series' colour and point mark. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    public int color = 0xFF0000FF;
    public PointStyle pointStyle = PointStyle.CIRCLE;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }
}
