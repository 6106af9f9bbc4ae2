package org.a.c;

/** Stand-in for AChartEngine's XYSeriesRenderer: a series' colour and point mark. */
public class f extends c {
    public int color = 0xFF0000FF;
    public org.a.a.d pointStyle = org.a.a.d.CIRCLE;

    /** setColor */
    public void a(int color) {
        this.color = color;
    }

    /** setPointStyle */
    public void a(org.a.a.d style) {
        pointStyle = style;
    }
}
