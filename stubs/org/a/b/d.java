package org.a.b;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's XYMultipleSeriesDataset. */
public class d {
    public final List<a_2> series = new ArrayList<a_2>();

    /** addSeries(series) */
    public void a(a_2 s) {
        series.add(s);
    }
}
