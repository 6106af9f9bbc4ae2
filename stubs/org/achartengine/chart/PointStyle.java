package org.achartengine.chart;

/** Stand-in for AChartEngine's PointStyle: the mark drawn at each point. */
public enum PointStyle {
    CIRCLE, TRIANGLE
}
