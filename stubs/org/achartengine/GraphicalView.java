/*
 * Draws everything in onDraw straight from the dataset and renderer fields, with y labels but no x
 * labels and no legend, both of which the library draws.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for AChartEngine's GraphicalView showing a line chart: axes with labels, an optional
 * grid, and each series as a line through its points (x = index from 1) in the shown x range, each point marked with
 * a circle or triangle and, when asked, its value.
 */
public class GraphicalView extends View {
    public final XYMultipleSeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        int w = getWidth(), h = getHeight();
        // One colour fills the whole view, while the library paints the margins in marginsColor
        // and only the plot area in the background colour.
        canvas.drawColor(r.applyBackground ? r.backgroundColor : r.marginsColor);
        float left = r.labelsTextSize * 3, right = w - r.labelsTextSize, top = r.labelsTextSize,
                bottom = h - r.labelsTextSize * 2;
        double xMin = Math.max(0, r.range[0]), xMax = Math.max(r.range[1], xMin + 1);
        double yMin = r.range[2], yMax = r.range[3] > yMin ? r.range[3] : yMin + 1;
        paint.setTextSize(r.labelsTextSize);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= r.yLabels; i++) {
            float y = bottom - (bottom - top) * i / Math.max(r.yLabels, 1);
            if (r.showGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(0xFFCCCCCC);
            paint.setTextAlign(Paint.Align.RIGHT);
            double label = yMin + (yMax - yMin) * i / Math.max(r.yLabels, 1);
            // whole numbers unless the range is too small for them to differ
            canvas.drawText(yMax - yMin >= r.yLabels ? String.valueOf(Math.round(label))
                    : String.format(java.util.Locale.US, "%.1f", label), left - 4, y, paint);
        }
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int s = 0; s < dataset.series.size(); s++) {
            List<Double> values = dataset.series.get(s).values;
            SimpleSeriesRenderer sr = s < r.renderers.size() ? r.renderers.get(s) : new XYSeriesRenderer();
            XYSeriesRenderer xy = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : new XYSeriesRenderer();
            paint.setColor(xy.color);
            paint.setStrokeWidth(3);
            Path line = new Path();
            // only the points in the shown x range (the library pans to the others; this stand-in does not)
            for (int i = (int) Math.ceil(xMin) - 1, first = Math.max(i, 0); i < Math.min(values.size(), xMax); i++) {
                if (i < 0) {
                    continue;
                }
                float x = (float) (left + (right - left) * (i + 1 - xMin) / (xMax - xMin));
                float y = (float) (bottom - (bottom - top) * (values.get(i) - yMin) / (yMax - yMin));
                if (i == first) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                if (xy.pointStyle == PointStyle.TRIANGLE) {
                    Path mark = new Path();
                    mark.moveTo(x, y - 6);
                    mark.lineTo(x - 6, y + 5);
                    mark.lineTo(x + 6, y + 5);
                    mark.close();
                    canvas.drawPath(mark, paint);
                } else {
                    canvas.drawCircle(x, y, 5, paint);
                }
                if (sr.displayValues) {
                    paint.setTextSize(sr.valuesTextSize);
                    paint.setTextAlign(sr.valuesAlign);
                    // Values are always rounded to whole numbers here, while the library prints a
                    // value that is not whole with its decimals.
                    canvas.drawText(String.valueOf(Math.round(values.get(i))), x, y - 10, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
