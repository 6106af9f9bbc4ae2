/*
 * Keeps the value-label settings GraphicalView reads for each series.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

/** Stand-in for AChartEngine's SimpleSeriesRenderer: how one series' values are labelled. */
public class SimpleSeriesRenderer {
    public Paint.Align valuesAlign = Paint.Align.CENTER;
    public float valuesTextSize = 10;
    public boolean displayValues;

    public void setChartValuesTextAlign(Paint.Align align) {
        valuesAlign = align;
    }

    public void setChartValuesTextSize(float size) {
        valuesTextSize = size;
    }

    public void setDisplayChartValues(boolean display) {
        displayValues = display;
    }
}
