package org.a.c;

import android.graphics.Paint;

/** Stand-in for AChartEngine's SimpleSeriesRenderer: how one series' values are labelled. */
public class c {
    public Paint.Align valuesAlign = Paint.Align.CENTER;
    public float valuesTextSize = 10;
    public boolean displayValues;

    /** setChartValuesTextAlign */
    public void a(Paint.Align align) {
        valuesAlign = align;
    }

    /** setChartValuesTextSize */
    public void a(float size) {
        valuesTextSize = size;
    }

    /** setDisplayChartValues */
    public void a(boolean display) {
        displayValues = display;
    }
}
