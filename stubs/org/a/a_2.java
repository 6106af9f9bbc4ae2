package org.a;

import android.content.Context;

/** Stand-in for AChartEngine's ChartFactory. */
public class a_2 {
    /** getLineChartView(context, dataset, renderer) */
    public static b_2 a(Context context, org.a.b.d dataset, org.a.c.d renderer) {
        return new b_2(context, dataset, renderer);
    }
}
