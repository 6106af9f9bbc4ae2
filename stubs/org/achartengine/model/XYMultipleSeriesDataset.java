/*
 * Holds CategorySeries, where the library's dataset holds XYSeries.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's XYMultipleSeriesDataset. */
public class XYMultipleSeriesDataset {
    public final List<CategorySeries> series = new ArrayList<CategorySeries>();

    public void addSeries(CategorySeries s) {
        series.add(s);
    }
}
