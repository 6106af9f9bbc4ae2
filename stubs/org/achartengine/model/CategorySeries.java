package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's CategorySeries: a titled list of values, x = their index. */
public class CategorySeries {
    public final String title;
    public final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(double value) {
        values.add(value);
    }

    /** The same points. */
    public CategorySeries toXYSeries() {
        return this;
    }
}
