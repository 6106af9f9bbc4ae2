/*
 * Draws one benchmark frame at a time on a Canvas and reports the measured frame rate once done.
 * FrameTestActivity calls drawFrame with a frame index and the surface size, and later calls
 * onFinished with the frame rate. onFinished stores that rate through JNILIB.saveGLScore as type 1
 * and broadcasts BENCHMARK_FINISHED within this package. Every frame reuses paint and rect.
 */
package com.obmedor.benchmark.test2d;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obmedor.ABenchMark.JNILIB;

/**
 * The 2D test (TestRunnerThread starts it): moving circles, rotated rectangles, lines and text,
 * drawn on a Canvas. Its frame rate is kept as the 2D result (JNILIB.saveGLScore with type 1),
 * then BENCHMARK_FINISHED lets the run go on.
 */
public class C2DTestActivity extends FrameTestActivity {

    /**
     * i % 4 picks the shape, so the 48 shapes are 12 circles, 12 rectangles, 12 lines and 12
     * texts.
     */
    private static final int SHAPES = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    @Override
    protected void drawFrame(Canvas canvas, int index, int width, int height) {
        // The blue channel cycles from 32 to 95 every 64 frames.
        canvas.drawColor(Color.rgb(16, 24, 32 + index % 64));
        // Sizes scale with the shorter side; for example, 480 by 800 gives a unit of 30 pixels,
        // and the text is that size too.
        float unit = Math.min(width, height) / 16f;
        paint.setTextSize(unit);
        for (int i = 0; i < SHAPES; i++) {
            // Positions wrap around the surface: for i 1 at frame 10, x is (37 + 10·2·3) mod 480 =
            // 97 and y is (53 + 10·2·2) mod 800 = 93.
            float x = (i * 37 + index * (i % 7 + 1) * 3) % width;
            float y = (i * 53 + index * (i % 5 + 1) * 2) % height;
            paint.setColor(Color.argb(160, (i * 40) & 255, (i * 90) & 255, (i * 150) & 255));
            switch (i % 4) {
                case 0:
                    canvas.drawCircle(x, y, unit * (1 + i % 3), paint);
                    break;
                case 1:
                    // save and restore limit the rotation to this rectangle, so later shapes are
                    // drawn unrotated.
                    canvas.save();
                    canvas.rotate(index * 6 + i * 15, x, y);
                    rect.set(x - unit, y - unit / 2, x + unit, y + unit / 2);
                    canvas.drawRoundRect(rect, unit / 4, unit / 4, paint);
                    canvas.restore();
                    break;
                case 2:
                    // The stroke width is set on the shared paint just before each line.
                    paint.setStrokeWidth(unit / 8);
                    // Each line runs from (x, y) to that point mirrored through the surface's
                    // centre.
                    canvas.drawLine(x, y, width - x, height - y, paint);
                    break;
                default:
                    canvas.drawText("2D " + index, x, y, paint);
                    break;
            }
        }
    }

    @Override
    protected void onFinished(double fps, int width, int height) {
        JNILIB.saveGLScore(fps, 1);
        // setPackage limits the broadcast to this app.
        sendBroadcast(new Intent("com.obmedor.ABenchMark.BENCHMARK_FINISHED").setPackage(getPackageName()));
    }
}
