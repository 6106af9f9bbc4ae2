package org.a.b;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's CategorySeries: a titled list of values, x = their index. */
public class a_2 {
    public final String title;
    public final List<Double> values = new ArrayList<Double>();

    public a_2(String title) {
        this.title = title;
    }

    /** add(value) */
    public void a(double value) {
        values.add(value);
    }

    /** toXYSeries(): the same points. */
    public a_2 a() {
        return this;
    }
}
